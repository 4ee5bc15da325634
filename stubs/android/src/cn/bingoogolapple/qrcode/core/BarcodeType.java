// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), not served by any registry: the barcode sets a scanner decodes.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** every format the decoder knows */
    ALL
}
