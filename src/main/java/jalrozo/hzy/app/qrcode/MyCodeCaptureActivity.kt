package jalrozo.hzy.app.qrcode

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * 扫描二维码页面（zxing扫码）
 */
class MyCodeCaptureActivity : CaptureActivity()
