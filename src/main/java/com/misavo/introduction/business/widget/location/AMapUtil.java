package com.misavo.introduction.business.widget.location;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.misavo.introduction.R;
import com.misavo.introduction.util.AppUtils;

import java.net.URISyntaxException;

/**
 * 高德工具类
 */
public class AMapUtil {

    /**
     * 启动高德App进行导航
     *
     * @param slat              非必填 起点纬度
     * @param slon              非必填 起点经度
     * @param sname             slat slon 不为空的时候，sname可以不填，
     *                          但是slat 和slon不是起点的时候，为必填 起点名称
     * @param dlat              必填 终点纬度
     * @param dlon              必填 终点经度
     * @param dname             必填 终点名称
     */
    public static void route(Context context,
                             String slat, String slon, String sname, String dlat,
                             String dlon, String dname) {
        if (isInstallApp(context, "com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            String uriString = "androidamap://route?sourceApplication=" + context.getString(R.string.app_name);
            // The start point is added only when slat and slon are both non-empty; for example,
            // with slat null the URI carries only the dlat, dlon and dname parameters.
            if (!TextUtils.isEmpty(slat) && !TextUtils.isEmpty(slon)) {
                // Names are URI-encoded because they may hold spaces or non-ASCII text, while the
                // coordinates are appended as given.
                uriString += "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname);
            }
            uriString += "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&t=0&t=0";
            intent.setData(Uri.parse(uriString));
            context.startActivity(intent);
        } else {
            Toast.makeText(AppUtils.getApplication(), "未安装高德地图，无法进行导航", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动百度App进行导航
     *
     * @param startPoint 起点坐标点,火星坐标系
     * @param endPoint   终点坐标点，火星坐标系
     */
    public static void startBaiduMapNavi(Context context, LatLng startPoint,String startName, LatLng endPoint,String endName) {
        try {
            String startLag = startPoint.latitude+","+startPoint.longitude;
            String endLag = endPoint.latitude+","+endPoint.longitude;
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"+endLag+"|name:"+endName+
                    "&mode=driving&src=某某公司#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(context,"地址解析错误",Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e){
            e.printStackTrace();
            Toast.makeText(context,"百度地图app未安装",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws for a package that is not installed; any exception is treated
            // as not installed, so the method returns false instead of throwing.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
