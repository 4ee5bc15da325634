#!/usr/bin/env bash
# Unpacks the AAR dependencies and runs Debian's aapt to make R.java and resources.ap_.
# exec-maven-plugin passes AAPT, FRAMEWORK_RES, BASEDIR, TARGET (project.build.directory), CLASSES (project.build.outputDirectory)
set -euo pipefail

: "${AAPT:=aapt}"
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${BASEDIR:?}" "${TARGET:?}" "${CLASSES:?}"

AARS="$TARGET/aars"
TEST_AARS="$TARGET/test-aars"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"

command -v "$AAPT" >/dev/null || { echo "aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

unzip_aars() { # $1 = dir with *.aar files, $2 = dir to get one sub-dir per AAR
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    unzip -qo "$f" -d "$2/$(basename "$f" .aar)"
  done
}
unzip_aars "$TARGET/aar-files" "$AARS"
unzip_aars "$TARGET/test-aar-files" "$TEST_AARS"

extract_jars() { # $1 = dir with one sub-dir per unpacked AAR, $2 = destination dir
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for aar in "$1"/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$2"
    done
  done
}
extract_jars "$AARS" "$CLASSES"
rm -f "$CLASSES/META-INF/MANIFEST.MF"
extract_jars "$TEST_AARS" "$TARGET/test-aar-classes"

# first -S wins; later ones are overlays
res_args=(-S "$BASEDIR/src/main/res" -S "$BASEDIR/stubs/android/res")
packages=(com.qmuiteam.qmui com.luck.picture.lib)
for aar in "$AARS"/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "${aar}res")
  fi
  if [ -f "$aar/AndroidManifest.xml" ] && [ -f "$aar/R.txt" ] && [ -s "$aar/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [[ " ${packages[*]-} " != *" $pkg "* ]]; then packages+=("$pkg"); fi
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$GEN"
mkdir -p "$GEN"
rm -f "$APK"

assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${assets_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$APK"
