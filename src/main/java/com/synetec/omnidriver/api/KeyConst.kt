/*
 * Holds compile-time constants only. At the top level are string keys for settings of the serial
 * port, LED, IC, magnetic-stripe and RF card readers, the printer and the barcode scanner.
 * BaseEthernetCfg holds string keys for an access-point network setup, and DecoderKey and
 * DecoderValue hold integer property IDs and the integers that can be set for them. Nothing here
 * reads or stores a setting: each constant is only the name or code a caller passes elsewhere.
 * Every member is a const val, so Kotlin copies its value into each use site at compile time, and
 * a changed string or number reaches only modules that are recompiled.
 */
package com.synetec.omnidriver.api

/**
 * The string, not the constant name, is the real key. BASE_PORT_DEVICE_NAME,
 * SERIALPORT_DEVICE_NAME, LED_DEVICE_NAME, ICCARD_DEVICE_NAME, MAGCARD_DEVICE_NAME and
 * RFCARD_DEVICE_NAME all equal "deviceName". ICCARD_TIMEOUT, MAGCARD_TIMEOUT, RFCARD_TIMEOUT and
 * SCANNER_TIMEOUT all equal "timeout". In any single string-keyed container these therefore
 * overwrite one another. Keys are compared by exact characters, so two strings that differ only in
 * letter case are different keys.
 */
object KeyConst {
    /**底层串口设备，设备名*/
    const val BASE_PORT_DEVICE_NAME = "deviceName"

    /**串口，设备名*/
    const val SERIALPORT_DEVICE_NAME = "deviceName"

    /**LED，设备名*/
    const val LED_DEVICE_NAME = "deviceName"

    /**IC卡，设备名*/
    const val ICCARD_DEVICE_NAME = "deviceName"

    /**IC卡，超时时间*/
    const val ICCARD_TIMEOUT = "timeout"

    /**磁卡，设备名*/
    const val MAGCARD_DEVICE_NAME = "deviceName"

    /**磁卡，超时时间*/
    const val MAGCARD_TIMEOUT = "timeout"

    /**磁卡，一二三磁道状态*/
    const val MAGCARD_TRACK_STATES = "trackStates"

    /**磁卡，磁道状态*/
    const val MAGCARD_CHECK_TRACK_STATE = "checkTrackState"

    /**磁卡，检查一磁道LRC*/
    const val MAGCARD_CHECK_TRACK_LRC = "checkTrackLRC"

    /**磁卡，加密磁道（一二三磁道)*/
    const val MAGCARD_ENCRYPT_TRACK = "encryptTrack"

    /**磁卡，卡号*/
    const val MAGCARD_CARD_NO = "cardNo"

    /**磁卡，到期日*/
    const val MAGCARD_EXPIRE_DATE = "expireDate"

    /**磁卡，服务码*/
    const val MAGCARD_SERVICE_CODE = "serviceCode"

    /**磁卡，第一磁道数据*/
    const val MAGCARD_TRACK1 = "track1"

    /**磁卡，第二磁道数据*/
    const val MAGCARD_TRACK2 = "track2"

    /**磁卡，第三磁道数据*/
    const val MAGCARD_TRACK3 = "track3"

    /**磁卡，磁道模式(原始模式/字符模式)*/
    const val MAGCARD_TRACK_MODE = "trackMode"

    /**磁卡，保留控制字符*/
    const val MAGCARD_RETAIN_CTRL_CHAR = "retainCtrlChar"

    /**射频卡，设备名*/
    const val RFCARD_DEVICE_NAME = "deviceName"

    /**射频卡，轮询卡片的模式*/
    const val RFCARD_POLL_MODE = "pollMode"

    /**射频卡，超时时间*/
    const val RFCARD_TIMEOUT = "timeout"

    /**射频卡，使能EMV模式(激活后是否使用EMV模式)*/
    const val RFCARD_ENABLE_EMV_MODE = "enableEMVMode"

    /**射频卡，轮寻感应卡时是否进行防冲突操作(防冲突:收到条件空闲帧后是否采用Anti-Collision进行卡片选择)*/
    const val RFCARD_ANTI_CONFLICT = "antiConflict"

    /**打印机，打印内容*/
    const val PRINTER_TEXT = "text"

    /**打印机，汉字尺寸*/
    const val PRINTER_HZ_SIZE = "hzSize"

    /**打印机，ASIC码尺寸*/
    const val PRINTER_ASC_SIZE = "ascSize"

    /**打印机，汉字横向放大比例(0:1倍 1:2倍)*/
    const val PRINTER_HZ_SCALE = "hzScale"

    /**打印机，ASC码横向放大比例(0:1倍 1:2倍)*/
    const val PRINTER_ASC_SCALE = "ascScale"

    /**打印机，汉字左右间距*/
    const val PRINTER_XSPACE = "xSpace"

    /**打印机，ASIC码上下间距*/
    const val PRINTER_YSPACE = "ySpace"

    // 扫码
    /**扫码类型*/
    const val SCANNER_TYPE = "scannerType"

    /**扫码模式*/
    const val SCANNER_SCANMODE = "scanMode"

    /**间隔时间*/
    const val SCANNER_INTERVAL_TIME = "intervalTime"

    /**灯光类型*/
    const val SCANNER_FLASH_LIGHT = "flashLight"

    /**手电筒是否开启*/
    const val SCANNER_ENABLE_FLASH_LIGHT = "enableFlashLight"

    /**蜂鸣状态值*/
    const val SCANNER_ENABLE_BEEP = "enableBeep"

    /**扫描结果信息*/
    const val SCAN_RESULT_BROADCAST_TYPE = "codeType"

    /**是否启用广播输出*/
    const val SCANNER_BROADCAST_OUTPUT_ENABLE = "isBroadcastOutputEnable"

    /**设置广播动作名*/
    const val SCANNER_BROADCAST_OUTPUT_ACTION = "broadcastOutputAction"

    /**返回广播结果名称*/
    const val SCANNER_BROADCAST_RESULT_DATA = "broadcastResultData"

    /**返回广播结果名称*/
    const val SCANNER_BROADCAST_RESULT_ORIGIN_DATA = "broadcastResultOriginData"

    /**广播扫码开始动作*/
    const val SCANNER_BROADCAST_START_SCAN_ACTION = "broadcastStartScanAction"

    /**广播扫码停止动作*/
    const val SCANNER_BROADCAST_STOP_SCAN_ACTION = "broadcastStopScanAction"

    /**超时时间*/
    const val SCANNER_TIMEOUT = "timeout"

    /**编码格式*/
    const val SCANNER_ENCODINGFORMAT = "encodingFormat"

    /**接收类型*/
    const val SCANNER_RECEIVETYPE = "receiveType"

    /**是否支持反色条码*/
    const val SCANNER_SUPPORT_INVERTED_ENABLE = "supportInvertedEnable"

    /**闪光灯模式*/
    const val SCANNER_FLASH_LIGHT_ENABLE = "isFloodLightEnable"

    /**提示音类型*/
    const val SCANNER_SOUNDTYPE = "soundType"

    /**是否启用Display标题*/
    const val SCANNER_TITLE = "title"

    /**按住扫描键自动锁定的间隔时间*/
    const val SCANNER_TOGGLE_INTERVAL_TIME = "toggleIntervalTime"

    /**是否启用CodeID功能*/
    const val SCANNER_DISPLAY_ID = "displayId"

    /**是否启用瞄准光*/
    const val SCANNER_GUIDE_LIGHT_ENABLE = "isGuideLightEnable"

    /**瞄准灯模式*/
    const val SCANNER_GUIDE_LIGHT = "guideLight"

    /**是否启用左右侧键*/
    const val SCANNER_SIDEKEY_ENABLE = "isSideKeyEnable"

    /**
     * Keyboard-output key with no doc comment. With the Tab key below and
     * SCANNER_KEYBOARD_SPACE_ENABLE, it forms three strings that differ only in the middle word.
     * Nothing here checks the strings, so a typo in that word quietly creates a new key instead of
     * causing an error.
     */
    const val SCANNER_KEYBOARD_NEWLINE_ENABLE = "isKeyboardNewlineEnable"

    /**
     * Uses the same isKeyboard…Enable form as the key above. The clipboard keys further down reuse
     * the word Tab but with an isClipboard prefix, so "isKeyboardTabEnable" and
     * "isClipboardTabEnable" are two separate keys.
     */
    const val SCANNER_KEYBOARD_TAB_ENABLE = "isKeyboardTabEnable"

    /**是否启用键盘输出后空格*/
    const val SCANNER_KEYBOARD_SPACE_ENABLE = "isKeyboardSpaceEnable"

    /**是否启用剪贴板的换行符规则*/
    const val SCANNER_CLIPBOARD_NEWLINE_ENABLE = "isClipboardNewlineEnable"

    /**是否启用剪贴板中的Tab符规则*/
    const val SCANNER_CLIPBOARD_TAB_ENABLE = "isClipboardTabEnable"

    /**是否启用剪贴板中的字符转换为按键  true:字符转换为按键 false:字符不转换为按键*/
    const val SCANNER_CLIPBOARD_CHAR_TO_KEY = "isClipboardChar2Key"

    /**扫描到的数据前添加文本(该配置的值只有前缀启用为 true 时才生效)；example:"前缀内容"*/
    const val SCANNER_PREFIX_CONTENT = "prefixContent"

    /**扫描到的数据后添加文本(该配置的值只有后缀启用为 true 时才生效)；example:"后缀内容"*/
    const val SCANNER_SUFFIX_CONTENT = "suffixContent"

    /**前缀*/
    const val SCANNER_PREFIX_ENABLE = "isPrefixEnable"

    /**是否启用后缀*/
    const val SCANNER_SUFFIX_ENABLE = "isSuffixEnable"

    /**输出速度(MS)*/
    const val SCANNER_KEYBOARD_SPEED_MS = "keyboardSpeedMs"

    /**aztec 码扫描启用*/
    const val SCANNER_AZTEC_ENABLE = "isAztecEnable"

    /**c11 码扫描使能*/
    const val SCANNER_C11_ENABLE = "isC11Enable"

    /**codabar 码扫描使能*/
    const val SCANNER_CODABAR_ENABLE = "isCodabarEnable"

    /**code128 码扫描使能*/
    const val SCANNER_CODE128_ENABLE = "isCode128Enable"

    /**code128 FNC1 拼接输出使能*/
    const val SCANNER_CODE128_OUTPUT_FNC1_ENABLE = "isCode128OutputFnc1Enable"

    /**code32 码前缀支持*/
    const val SCANNER_CODE32_PREFIX_ENABLE = "isCode32PrefixEnable"

    /**code39 码扫描使能*/
    const val SCANNER_CODE39_ENABLE = "isCode39Enable"

    /**code39 码追加码扫描启用*/
    const val SCANNER_CODE39_APPEND_ENABLE = "isCode39AppendEnable"

    /**code39 码校验码扫描启用*/
    const val SCANNER_CODE39_CHECK_ENABLE = "isCode39CheckEnable"

    /**code39 码全 ascII 启用*/
    const val SCANNER_CODE39_FULL_ASCII_ENABLE = "isCode39FullASCIIEnable"

    /**code93 码扫描启用*/
    const val SCANNER_CODE93_ENABLE = "isCode93Enable"

    /**composite 码扫描启用*/
    const val SCANNER_COMPOSITE_ENABLE = "isCompositeEnable"

    /**
     * First of four composite sub-keys: CCAB, CCC, TLC and UPC. Each is formed by putting a suffix
     * between "isComposite" and "Enable" in SCANNER_COMPOSITE_ENABLE's string. They are plain
     * strings, so no sub-key depends on the parent key's value at compile time.
     */
    const val SCANNER_COMPOSITE_CCAB_ENABLE = "isCompositeCCABEnable"

    /**
     * Composite sub-key of the same form as CCAB above. Only the inserted letters "CCC" tell it
     * apart from its siblings.
     */
    const val SCANNER_COMPOSITE_CCC_ENABLE = "isCompositeCCCEnable"

    /**
     * Composite sub-key; its inserted letters are "TLC".
     */
    const val SCANNER_COMPOSITE_TLC_ENABLE = "isCompositeTLCEnable"

    /**
     * Last composite sub-key. Its string contains "UPC", but it is distinct from
     * SCANNER_UPC_A_ENABLE and SCANNER_UPC_E_ENABLE, whose strings start "isUPC".
     */
    const val SCANNER_COMPOSITE_UPC_ENABLE = "isCompositeUPCEnable"

    /**datamatrix 码扫描启用*/
    const val SCANNER_DATAMATRIX_ENABLE = "isDataMatrixEnable"

    /**DotCode 码扫描启用*/
    const val SCANNER_DOTCODE_ENABLE = "isDotCodeEnable"

    /**ean13 码扫描启用*/
    const val SCANNER_EAN13_ENABLE = "isEAN13Enable"

    /**ean8 码扫描启用*/
    const val SCANNER_EAN8_ENABLE = "isEAN8Enable"

    /**ean8 码转 ean13 启用*/
    const val SCANNER_EAN8_EXPANSION = "isEAN8Expansion"

    /**gs1 128 码扫描启用*/
    const val SCANNER_GS1128_ENABLE = "isGS1128Enable"

    /**gs1 datamatrix 码扫描启用*/
    const val SCANNER_GS1_DATAMATRIX_ENABLE = "isGS1DataMatrixEnable"

    /**gs1 qr 码扫描启用*/
    const val SCANNER_GS1_QR_ENABLE = "isGS1QREnable"

    /**gridMatrix 码扫描启用*/
    const val SCANNER_GRID_MATRIX_ENABLE = "isGridMatrixEnable"

    /**hanxin 码扫描启用*/
    const val SCANNER_HAN_XIN_ENABLE = "isHanxinEnable"

    /**i25 码扫描启用*/
    const val SCANNER_INT25_ENABLE = "isINT25Enable"

    /**intelligent mail 码扫描启用*/
    const val SCANNER_INTELLIGENT_MAIL_ENABLE = "isIntelMailEnable"

    /**isbn 码扫描启用*/
    const val SCANNER_ISBN_ENABLE = "isISBNEnable"

    /**isbt128码扫描启用*/
    const val SCANNER_ISBT128_ENABLE = "isISBT128Enable"

    /**issn 码扫描启用*/
    const val SCANNER_ISSN_ENABLE = "isISSNEnable"

    /**japan postal 码扫描启用*/
    const val SCANNER_JAPAN_POST_ENABLE = "isJapanPostEnable"

    /**korean postal 码扫描启用*/
    const val SCANNER_KOREAN_POSTAL_ENABLE = "isKoreaPostEnable"

    /**Maxicode 码扫描启用*/
    const val SCANNER_MAXICODE_ENABLE = "isMaxicodeEnable"

    /**MicroPDF 码扫描启用*/
    const val SCANNER_MICROPDF_ENABLE = "isMicroPDFEnable"

    /**micro QR 码扫描启用*/
    const val SCANNER_MICRO_QR_ENABLE = "isMicroQREnable"

    /**NetherKix 码扫描启用*/
    const val SCANNER_NETHERLANDS_KIX_ENABLE = "isNetherKixEnable"

    /**ocr-a码扫描启用*/
    const val SCANNER_OCR_A_ENABLE = "isOCRAEnable"

    /**ocr-b码扫描启用*/
    const val SCANNER_OCR_B_ENABLE = "isOCRBEnable"

    /**pdf417 码启用*/
    const val SCANNER_PDF_ENABLE = "isPDFEnable"

    /**Postal码扫描启用*/
    const val SCANNER_POSTAL_ENABLE = "isPostalEnable"

    /**qr 码扫描启用*/
    const val SCANNER_QR_ENABLE = "isQREnable"

    /**
     * QR key whose string ends in Transmit, not Enable, like SCANNER_DATAMATRIX_ECI_TRANSMIT
     * further down. Code that recognises scanner keys by suffix must not assume every "is…" key
     * ends in Enable.
     */
    const val SCANNER_QR_ECI_TRANSMIT = "isQRECITransmit"

    /**
     * QR key ending in the upper-case letters "BOM". Keys are matched case-sensitively, so
     * "isQRRemoveBom" would not reach this setting.
     */
    const val SCANNER_QR_REMOVE_BOM = "isQRRemoveBOM"

    /**rss extended 码扫描启用*/
    const val SCANNER_RSS_E_ENABLE = "isRSEEnable"

    /**rss 码扫描启用*/
    const val SCANNER_RSS_ENABLE = "isRSSEnable"

    /**rss limited 码扫描启用*/
    const val SCANNER_RSS_L_ENABLE = "isRSLEnable"

    /**rss 14 码扫描启用*/
    const val SCANNER_RSS14_ENABLE = "isRSS14Enable"

    /**
     * RSS key whose string "isRSSAIEnable" differs from SCANNER_RSS_ENABLE's "isRSSEnable" only by
     * the inserted "AI". Take care to copy the right one.
     */
    const val SCANNER_RSS_AI_ENABLE = "isRSSAIEnable"

    /**upca 码扫描启用*/
    const val SCANNER_UPC_A_ENABLE = "isUPCAEnable"

    /**upce 码扫描启用*/
    const val SCANNER_UPC_E_ENABLE = "isUPCEEnable"

    /**upc ean extension 码扫描启用*/
    const val SCANNER_UPC_EAN_EXTENSION_ENABLE = "isUPCEANEXTENSIONEnable"

    /**
     * QR inverse key. It is separate from SCANNER_QR_ENABLE. It is also separate from
     * SCANNER_SUPPORT_INVERTED_ENABLE, whose string spells the word "Inverted" instead of
     * "Inverse".
     */
    const val SCANNER_QR_INVERSE = "isQRInverse"

    /**
     * DataMatrix counterpart of the QR inverse key above, built on the same "is…Inverse" pattern.
     */
    const val SCANNER_DATAMATRIX_INVERSE = "isDataMatrixInverse"

    /**
     * PDF counterpart of the inverse keys. Its "PDF" part matches SCANNER_PDF_ENABLE's string
     * "isPDFEnable".
     */
    const val SCANNER_PDF_INVERSE = "isPDFInverse"

    /**DATAMATRIX 码 ECI 输出*/
    const val SCANNER_DATAMATRIX_ECI_TRANSMIT = "isDataMatrixECITransmit"

    /**aztec 码扫描最大长度*/
    const val SCANNER_AZTEC_MAX_LENGTH = "maxLengthOfAztec"

    /**dotcode 码扫描最大长度*/
    const val SCANNER_DOTCODE_MAX_LENGTH = "maxLengthOfDotCode"

    /**dataMatrix 最大长度*/
    const val SCANNER_DATAMATRIX_MAX_LENGTH = "maxLengthOfDataMatrix"

    /**hk25 最大长度*/
    const val SCANNER_HK25_MAX_LENGTH = "maxLengthOfHK25"

    /**icatA 25 码扫描最大长度*/
    const val SCANNER_IATA25_MAX_LENGTH = "maxLengthOfIATA25"

    /**Matrix 25 码扫描最大长度*/
    const val SCANNER_MATRIX25_MAX_LENGTH = "maxLengthOfMatrix25"

    /**code39 码扫描最大长度*/
    const val SCANNER_CODE39_MAX_LENGTH = "maxLengthOfCode39"

    /**codabar 码扫描最大长度*/
    const val SCANNER_CODABAR_MAX_LENGTH = "maxLengthOfCodabar"

    /**
     * Code32 key without a doc comment. It sits beside the CheckTransmit and Enable keys for the
     * same code. With SCANNER_CODE32_PREFIX_ENABLE declared earlier, that makes four Code32 keys
     * in all.
     */
    const val SCANNER_CODE32_CHECK_ENABLE = "isCode32CheckEnable"

    /**code32 码校验输出启用*/
    const val SCANNER_CODE32_CHECK_TRANSMIT = "isCode32CheckTransmit"

    /**code32 码扫描启用*/
    const val SCANNER_CODE32_ENABLE = "isCode32Enable"

    /**code128 码校验码输出启用*/
    const val SCANNER_CODE128_CHECK_TRANSMIT = "isCode128CheckTransmit"

    /**
     * Codablock F key. It has no doc comment and is separate from the Codablock A key below, which
     * differs only in the letter after "Codablock".
     */
    const val SCANNER_CODABLOCKF_ENABLE = "isCodablockFEnable"

    /**
     * Codablock A key; see the F key above.
     */
    const val SCANNER_CODABLOCKA_ENABLE = "isCodablockAEnable"

    /**
     * Codabar check key. It follows the same CheckEnable then CheckTransmit pair used for Code32,
     * C11, IATA25, INT25, Matrix25, MSI and NEC25 in this object.
     */
    const val SCANNER_CODABAR_CHECK_ENABLE = "isCodabarCheckEnable"

    /**
     * Second half of the Codabar check pair above.
     */
    const val SCANNER_CODABAR_CHECK_TRANSMIT = "isCodabarCheckTransmit"

    /**
     * Codabar key ending in "Concatenate". Unlike most neighbours, it has no Enable suffix.
     */
    const val SCANNER_CODABAR_CONCATENATE = "isCodabarConcatenate"
    /**
     * The constant name says SST, but its string is "isCodabarSSFormat". Anything matching on the
     * stored string must use the SS spelling.
     */
    const val SCANNER_CODABAR_SST_FORMAT = "isCodabarSSFormat"

    /**
     * Codabar key whose string keeps the letters "SSCSLetter" exactly as written. Nothing here
     * defines what they mean.
     */
    const val SCANNER_CODABAR_SSCSLETTER = "isCodabarSSCSLetter"
    /**
     * As with the format key above, the constant name says SST while the string says
     * "isCodabarSSTransmit".
     */
    const val SCANNER_CODABAR_SST_TRANSMIT = "isCodabarSSTransmit"

    /**
     * The constant name ends in ENABLE, but the string is "isCode39CheckTransmit", with no Enable.
     * The string is what is matched.
     */
    const val SCANNER_CODE39_CHECK_TRANSMIT_ENABLE = "isCode39CheckTransmit"
    /**
     * Code39 key ending in "SSTransmit", the same ending as the Codabar key above, though the two
     * strings differ in their code name.
     */
    const val SCANNER_CODE39_SS_TRANSMIT = "isCode39SSTransmit"

    /**
     * Code39 conflict key. Its string ends in "ConflictEnable", which is also the form of
     * SCANNER_CODE128_CONFLICT's string, even though that constant's name drops the Enable.
     */
    const val SCANNER_CODE39_CONFLICT_ENABLE = "isCode39ConflictEnable"
    /**
     * C11 check key. It pairs with the CheckTransmit key below and is separate from
     * SCANNER_C11_ENABLE.
     */
    const val SCANNER_C11_CHECK_ENABLE = "isC11CheckEnable"

    /**
     * Second half of the C11 check pair.
     */
    const val SCANNER_C11_CHECK_TRANSMIT = "isC11CheckTransmit"

    /**
     * The constant name ends in CONFLICT, but the string is "isCode128ConflictEnable". The string
     * follows SCANNER_CODE39_CONFLICT_ENABLE's form, not this name.
     */
    const val SCANNER_CODE128_CONFLICT = "isCode128ConflictEnable"
    /**
     * First of five EAN13 keys ending in AddendaRequired, AddendaSeparator, Append2Digits,
     * Append5Digits and CheckTransmit. The same five endings are repeated for EAN8, UPCA and UPCE,
     * with only the code name changed.
     */
    const val SCANNER_EAN13_ADDENDA_REQUIRED = "isEAN13AddendaRequired"

    /**
     * EAN13 addenda separator key; see the five-key pattern above.
     */
    const val SCANNER_EAN13_ADDENDA_SEPARATOR = "isEAN13AddendaSeparator"

    /**
     * EAN13 key for the "2Digits" append. Its 5-digit twin below differs only in that one digit.
     */
    const val SCANNER_EAN13_APPEND_2_DIGITS = "isEAN13Append2Digits"

    /**
     * EAN13 key for the "5Digits" append; see the 2-digit key above.
     */
    const val SCANNER_EAN13_APPEND_5_DIGITS = "isEAN13Append5Digits"

    /**
     * Last of the five EAN13 keys; its ending is CheckTransmit.
     */
    const val SCANNER_EAN13_CHECK_TRANSMIT = "isEAN13CheckTransmit"

    /**
     * First of the five EAN8 keys, mirroring the EAN13 set above with "EAN8" in place of "EAN13".
     */
    const val SCANNER_EAN8_ADDENDA_REQUIRED = "isEAN8AddendaRequired"

    /**
     * EAN8 addenda separator key, mirroring the EAN13 one.
     */
    const val SCANNER_EAN8_ADDENDA_SEPARATOR = "isEAN8AddendaSeparator"

    /**
     * EAN8 2-digit append key, mirroring the EAN13 one.
     */
    const val SCANNER_EAN8_APPEND_2_DIGITS = "isEAN8Append2Digits"

    /**
     * EAN8 5-digit append key, mirroring the EAN13 one.
     */
    const val SCANNER_EAN8_APPEND_5_DIGITS = "isEAN8Append5Digits"

    /**
     * Last of the EAN8 keys. It pairs with SCANNER_EAN8_ENABLE, declared earlier with the other
     * per-code enable keys.
     */
    const val SCANNER_EAN8_CHECK_TRANSMIT = "isEAN8CheckTransmit"
    /**
     * GS1128 key ending in CheckTransmit. It has no CheckEnable partner here.
     */
    const val SCANNER_GS1128_CHECK_TRANSMIT = "isGS1128CheckTransmit"

    /**
     * Hanxin inverse key. Its string spells "Hanxin" exactly as SCANNER_HAN_XIN_ENABLE's
     * "isHanxinEnable" does, although the two constant names split the word differently.
     */
    const val SCANNER_HANXIN_INVERSE = "isHanxinInverse"

    /**
     * The constant name says CHINESE25, but the string is "isCH25Enable". Match on the string.
     */
    const val SCANNER_CHINESE25_ENABLE = "isCH25Enable"
    /**
     * HK25 enable key. It goes with SCANNER_HK25_MAX_LENGTH, declared earlier, and
     * SCANNER_HK25_MIN_LENGTH, declared further down.
     */
    const val SCANNER_HK25_ENABLE = "isHK25Enable"

    /**IATA 25 码扫描启用*/
    const val SCANNER_STD25_IATA25_ENABLE = "isIATA25Enable"

    /**
     * IATA25 check key. The matching enable constant is named SCANNER_STD25_IATA25_ENABLE, yet its
     * string is just "isIATA25Enable".
     */
    const val SCANNER_IATA25_CHECK_ENABLE = "isIATA25CheckEnable"

    /**
     * Second half of the IATA25 check pair.
     */
    const val SCANNER_IATA25_CHECK_TRANSMIT = "isIATA25CheckTransmit"

    /**
     * IND25 2-digit append key. IND25 has only the two Append keys and an Enable key, with none of
     * the Addenda keys the EAN and UPC sets carry.
     */
    const val SCANNER_IND25_APPEND_2_DIGITS = "isIND25Append2Digits"

    /**
     * IND25 5-digit append key; see the 2-digit key above.
     */
    const val SCANNER_IND25_APPEND_5_DIGITS = "isIND25Append5Digits"

    /**
     * IND25 enable key. It goes with the IND25 max and min length keys further down.
     */
    const val SCANNER_IND25_ENABLE = "isIND25Enable"

    /**
     * INT25 check key. The matching enable key is SCANNER_INT25_ENABLE, declared earlier.
     */
    const val SCANNER_INT25_CHECK_ENABLE = "isINT25CheckEnable"

    /**
     * Second half of the INT25 check pair.
     */
    const val SCANNER_INT25_CHECK_TRANSMIT = "isINT25CheckTransmit"

    /**korea 码扫描校验码启用*/
    const val SCANNER_KOREA_POST_CHECK_TRANSMIT = "isKoreaPostCheckTransmit"

    /**
     * Korea post key. Its string uses "KoreaPost", as does SCANNER_KOREAN_POSTAL_ENABLE's string
     * "isKoreaPostEnable", even though that constant name says KOREAN_POSTAL.
     */
    const val SCANNER_KOREA_POST_REVERSE_OUTPUT = "isKoreaPostReverseOutput"

    /**
     * Matrix25 check key, forming the usual CheckEnable and CheckTransmit pair.
     */
    const val SCANNER_MATRIX25_CHECK_ENABLE = "isMatrix25CheckEnable"

    /**
     * Second half of the Matrix25 check pair.
     */
    const val SCANNER_MATRIX25_CHECK_TRANSMIT = "isMatrix25CheckTransmit"

    /**
     * The constant name has an underscore before 25, but the string is "isMatrix25Enable", the
     * same spelling as the Matrix25 check keys above.
     */
    const val SCANNER_MATRIX_25_ENABLE = "isMatrix25Enable"

    /**
     * Key for MICR E13B. Its string keeps the mixed-case "MicrE13B" exactly.
     */
    const val SCANNER_MICR_E13B_ENABLE = "isMicrE13BEnable"

    /**
     * MSI check key, forming the usual CheckEnable and CheckTransmit pair.
     */
    const val SCANNER_MSI_CHECK_ENABLE = "isMSICheckEnable"

    /**
     * Second half of the MSI check pair.
     */
    const val SCANNER_MSI_CHECK_TRANSMIT = "isMSICheckTransmit"

    /**
     * MSI enable key. It goes with the MSI max and min length keys further down.
     */
    const val SCANNER_MSI_ENABLE = "isMSIEnable"

    /**NEC25 码扫描启用*/
    const val SCANNER_NEC25_ENABLE = "isNec25Enable"

    /**
     * The NEC25 check strings use upper-case "NEC", while SCANNER_NEC25_ENABLE's string is
     * "isNec25Enable". The enable key and the check keys do not share a prefix character for
     * character.
     */
    const val SCANNER_NEC25_CHECK_ENABLE = "isNEC25CheckEnable"

    /**
     * Second half of the NEC25 check pair; it also uses upper-case "NEC".
     */
    const val SCANNER_NEC25_CHECK_TRANSMIT = "isNEC25CheckTransmit"

    /**Telepen 码扫描启用*/
    const val SCANNER_TELEPEN_ENABLE = "isTelepenEnable"

    /**UK Postal 码扫描启用*/
    const val SCANNER_UK_POST_ENABLE = "isUKPostEnable"

    /**
     * Holds the same string, "isUPCAEnable", as SCANNER_UPC_A_ENABLE declared earlier. Both
     * constants address one and the same setting.
     */
    const val SCANNER_UPCA_ENABLE = "isUPCAEnable"

    /**
     * First of the UPCA keys built on the five-ending pattern shared with EAN13 and EAN8.
     */
    const val SCANNER_UPCA_ADDENDA_REQUIRED = "isUPCAAddendaRequired"

    /**
     * UPCA addenda separator key, mirroring the EAN13 one.
     */
    const val SCANNER_UPCA_ADDENDA_SEPARATOR = "isUPCAAddendaSeparator"

    /**
     * UPCA 2-digit append key, mirroring the EAN13 one.
     */
    const val SCANNER_UPCA_APPEND_2_DIGITS = "isUPCAAppend2Digits"

    /**
     * UPCA 5-digit append key, mirroring the EAN13 one.
     */
    const val SCANNER_UPCA_APPEND_5_DIGITS = "isUPCAAppend5Digits"

    /**
     * UPCA CheckTransmit key, the last of the five shared endings.
     */
    const val SCANNER_UPCA_CHECK_TRANSMIT = "isUPCACheckTransmit"

    /**
     * UPCA key with no EAN counterpart. Its string keeps the mixed case "TranslateToEAN13".
     */
    const val SCANNER_UPCA_TRANSLATE_TO_EAN13 = "isUPCATranslateToEAN13"

    /**
     * UPCA key ending in "NumTransmit". The UPCE counterpart, SCANNER_UPCE_NUM_TRANSMIT, is
     * declared further down.
     */
    const val SCANNER_UPCA_NUM_TRANSMIT = "isUPCANumTransmit"

    /**
     * UPCE1 key. It is a different string from SCANNER_UPCE_ENABLE's "isUPCEEnable" because of the
     * extra "1".
     */
    const val SCANNER_UPCE1_ENABLE = "isUPCE1Enable"

    /**
     * First of the UPCE keys built on the same five endings as EAN13, EAN8 and UPCA.
     */
    const val SCANNER_UPCE_ADDENDA_REQUIRED = "isUPCEAddendaRequired"

    /**
     * UPCE addenda separator key.
     */
    const val SCANNER_UPCE_ADDENDA_SEPARATOR = "isUPCEAddendaSeparator"

    /**
     * UPCE 2-digit append key.
     */
    const val SCANNER_UPCE_APPEND_2_DIGITS = "isUPCEAppend2Digits"

    /**
     * UPCE 5-digit append key.
     */
    const val SCANNER_UPCE_APPEND_5_DIGITS = "isUPCEAppend5Digits"

    /**
     * UPCE CheckTransmit key.
     */
    const val SCANNER_UPCE_CHECK_TRANSMIT = "isUPCECheckTransmit"

    /**
     * Holds the same string, "isUPCEEnable", as SCANNER_UPC_E_ENABLE declared earlier. Both
     * constants address one and the same setting.
     */
    const val SCANNER_UPCE_ENABLE = "isUPCEEnable"

    /**upce 码转 upca 启用*/
    const val SCANNER_UPCE_EXPANSION = "isUPCEExpansion"

    /**upc/ean/jan 码扫描启用*/
    const val SCANNER_UPCEANJAN_ENABLE = "isUpcEanJanEnable"

    /**upc/ean/jan 补充码启用*/
    const val SCANNER_UPCEANJAN_SUPPLEMENT_ENABLE = "isUpcEanJanSupplementEnable"

    /**
     * UPCE twin of SCANNER_UPCA_NUM_TRANSMIT. It sits apart from the other UPCE keys but follows
     * the same "is…NumTransmit" form.
     */
    const val SCANNER_UPCE_NUM_TRANSMIT = "isUPCENumTransmit"

    // 各码制扫描长度
    const val SCANNER_C11_MAX_LENGTH = "maxLengthOfC11"
    /**
     * Pairs with the C11 max key on the line above. All keys in this group use the form
     * "minLengthOf" or "maxLengthOf" followed by a code name. The constants only name keys and
     * place no limit on the values stored under them.
     */
    const val SCANNER_C11_MIN_LENGTH = "minLengthOfC11"
    /**
     * Its max partner, SCANNER_CODABAR_MAX_LENGTH, is declared earlier among the doc-commented max
     * keys, so this pair is split across the object.
     */
    const val SCANNER_CODABAR_MIN_LENGTH = "minLengthOfCodabar"
    /**
     * Code128 max key. Its min partner is on the next line.
     */
    const val SCANNER_CODE128_MAX_LENGTH = "maxLengthOfCode128"
    /**
     * Code128 min key, paired with the max key above.
     */
    const val SCANNER_CODE128_MIN_LENGTH = "minLengthOfCode128"
    /**
     * Code39 min key. Its max partner is declared earlier.
     */
    const val SCANNER_CODE39_MIN_LENGTH = "minLengthOfCode39"
    /**
     * Code93 max key. Its min partner is on the next line.
     */
    const val SCANNER_CODE93_MAX_LENGTH = "maxLengthOfCode93"
    /**
     * Code93 min key, paired with the max key above.
     */
    const val SCANNER_CODE93_MIN_LENGTH = "minLengthOfCode93"
    /**
     * DataMatrix min key. Its max partner, "maxLengthOfDataMatrix", is declared earlier.
     */
    const val SCANNER_DATAMATRIX_MIN_LENGTH = "minLengthOfDataMatrix"
    /**
     * DotCode min key. Its max partner is declared earlier.
     */
    const val SCANNER_DOTCODE_MIN_LENGTH = "minLengthOfDotCode"
    /**
     * GS1128 max key. Its min partner is on the next line.
     */
    const val SCANNER_GS1128_MAX_LENGTH = "maxLengthOfGS1128"
    /**
     * GS1128 min key, paired with the max key above.
     */
    const val SCANNER_GS1128_MIN_LENGTH = "minLengthOfGS1128"
    /**
     * Hanxin max key. It uses the same "Hanxin" spelling as the Hanxin enable and inverse keys.
     */
    const val SCANNER_HANXIN_MAX_LENGTH = "maxLengthOfHanxin"
    /**
     * Hanxin min key, paired with the max key above.
     */
    const val SCANNER_HANXIN_MIN_LENGTH = "minLengthOfHanxin"
    /**
     * HK25 min key. Its max partner is declared earlier.
     */
    const val SCANNER_HK25_MIN_LENGTH = "minLengthOfHK25"
    /**
     * IATA25 min key. Its max partner is declared earlier with the string "maxLengthOfIATA25".
     */
    const val SCANNER_IATA25_MIN_LENGTH = "minLengthOfIATA25"
    /**
     * IND25 max key. Its min partner is on the next line.
     */
    const val SCANNER_IND25_MAX_LENGTH = "maxLengthOfIND25"
    /**
     * IND25 min key, paired with the max key above.
     */
    const val SCANNER_IND25_MIN_LENGTH = "minLengthOfIND25"
    /**
     * INT25 max key. Its min partner is on the next line.
     */
    const val SCANNER_INT25_MAX_LENGTH = "maxLengthOfINT25"
    /**
     * INT25 min key, paired with the max key above.
     */
    const val SCANNER_INT25_MIN_LENGTH = "minLengthOfINT25"
    /**
     * Korea post max key. It uses the "KoreaPost" spelling shared by the other Korea post strings.
     */
    const val SCANNER_KOREA_POST_MAX_LENGTH = "maxLengthOfKoreaPost"
    /**
     * Korea post min key, paired with the max key above.
     */
    const val SCANNER_KOREA_POST_MIN_LENGTH = "minLengthOfKoreaPost"
    /**
     * Matrix25 min key. Its max partner is declared earlier.
     */
    const val SCANNER_MATRIX25_MIN_LENGTH = "minLengthOfMatrix25"
    /**
     * Maxicode max key. Its min partner is on the next line.
     */
    const val SCANNER_MAXICODE_MAX_LENGTH = "maxLengthOfMaxicode"
    /**
     * Maxicode min key, paired with the max key above.
     */
    const val SCANNER_MAXICODE_MIN_LENGTH = "minLengthOfMaxicode"
    /**
     * MicroPDF max key. Its min partner is on the next line.
     */
    const val SCANNER_MICROPDF_MAX_LENGTH = "maxLengthOfMicroPDF"
    /**
     * MicroPDF min key, paired with the max key above.
     */
    const val SCANNER_MICROPDF_MIN_LENGTH = "minLengthOfMicroPDF"
    /**
     * MSI max key. Its min partner is on the next line.
     */
    const val SCANNER_MSI_MAX_LENGTH = "maxLengthOfMSI"
    /**
     * MSI min key, paired with the max key above.
     */
    const val SCANNER_MSI_MIN_LENGTH = "minLengthOfMSI"
    /**
     * NEC25 max key. Its string uses upper-case "NEC", like the NEC25 check keys.
     */
    const val SCANNER_NEC25_MAX_LENGTH = "maxLengthOfNEC25"
    /**
     * NEC25 min key, paired with the max key above.
     */
    const val SCANNER_NEC25_MIN_LENGTH = "minLengthOfNEC25"
    /**
     * PDF max key. Its min partner is on the next line.
     */
    const val SCANNER_PDF_MAX_LENGTH = "maxLengthOfPDF"
    /**
     * PDF min key, paired with the max key above.
     */
    const val SCANNER_PDF_MIN_LENGTH = "minLengthOfPDF"
    /**
     * QR max key. Its min partner is on the next line.
     */
    const val SCANNER_QR_MAX_LENGTH = "maxLengthOfQR"
    /**
     * QR min key, paired with the max key above.
     */
    const val SCANNER_QR_MIN_LENGTH = "minLengthOfQR"
    /**
     * Telepen max key. Its min partner is on the next line.
     */
    const val SCANNER_TELEPEN_MAX_LENGTH = "maxLengthOfTelepen"
    /**
     * Telepen min key, paired with the max key above.
     */
    const val SCANNER_TELEPEN_MIN_LENGTH = "minLengthOfTelepen"
    /**
     * Aztec min key. It closes the length group, while its max partner, SCANNER_AZTEC_MAX_LENGTH,
     * is declared much earlier.
     */
    const val SCANNER_AZTEC_MIN_LENGTH = "minLengthOfAztec"

    /**
     * Telepen key ending in "NumStart". It sits with the Telepen length keys rather than with
     * SCANNER_TELEPEN_ENABLE.
     */
    const val SCANNER_TELEPEN_NUM_START = "isTelepenNumStart"
    /**
     * Telepen key whose string keeps "OldStyleSupport" with no Enable suffix.
     */
    const val SCANNER_TELEPEN_OLD_STYLE_SUPPORT = "isTelepenOldStyleSupport"

    /**
     * Nested object, so its keys are written KeyConst.BaseEthernetCfg.KEY_… No string in it equals
     * any top-level key string, so the two sets can share one container without clashing. Most
     * strings are camelCase, but the wireless group uses an upper-case "2G_" prefix.
     */
    object BaseEthernetCfg {
        // 基本信息
        /**AP模块MCU SN Code*/
        const val KEY_ACCESS_SN = "accessSN"

        /**AP模块MCU的Wi-Fi MAC*/
        const val KEY_ACCESS_MAC = "accessMAC"

        /**AP模块MCU的IP*/
        const val KEY_ACCESS_IP = "accessIP"

        // 上网设置
        /**上网模式*/
        const val KEY_WAN_MODE = "wanMode"

        /**关闭外网*/
        const val KEY_WAN_DISABLE = "wanDisable"

        /**外网IP*/
        const val KEY_WAN_IP = "wanIp"

        /**子网掩码*/
        const val KEY_WAN_NETMASK = "wanNetmask"

        /**默认网关*/
        const val KEY_WAN_GATEWAY = "wanGateway"

        /**WAN口MAC*/
        const val KEY_WAN_MAC = "wanMac"

        /**DNS1*/
        const val KEY_WAN_DNS1 = "dns1"

        /**DNS2*/
        const val KEY_WAN_DNS2 = "dns2"

        /**DNS3*/
        const val KEY_WAN_DNS3 = "dns3"

        // 基本设置
        /**局域网 DHCP 是否启用*/
        const val KEY_LAN_DHCP_ENABLE = "dhcp"

        /**局域网IP*/
        const val KEY_LAN_IP = "lanIp"

        /**局域网子网掩码*/
        const val KEY_LAN_NET_MASK = "lanNetmask"

        /**地址池开始*/
        const val KEY_LAN_DHCP_START = "dhcpStart"

        /**地址池结束*/
        const val KEY_LAN_DHCP_END = "dhcpEnd"

        /**地址租期*/
        const val KEY_LAN_DHCP_LEASE = "dhcpLease"

        /**DHCP预留*/
        const val KEY_DHCP_RSV = "dhcpRsv"

        // PPPoE
        /**PPP连接用户名*/
        const val KEY_PPP_USER_NAME = "pppUserName"

        /**PPP连接密码*/
        const val KEY_PPP_PASSWORD = "pppPassword"

        // 2.4G 无线设置
        const val KEY_2G_ENCRYPT = "2G_ENCRYPT"
        /**
         * The 2.4G keys all start with "2G_" and are upper case. A camelCase spelling such as
         * "2gBandwidth" would be a different key.
         */
        const val KEY_2G_BANDWIDTH = "2G_BANDWIDTH"
        /**
         * 2.4G key ending in RFPOWER, written as one upper-case word.
         */
        const val KEY_2G_RFPOWER = "2G_RFPOWER"
        /**
         * 2.4G SSID key. It is separate from KEY_REPEATER_SSID, whose string is "repeaterSSID".
         */
        const val KEY_2G_SSID = "2G_SSID"
        /**
         * 2.4G PSK key, upper case. KEY_REPEATER_PSK's string writes the same word as "Psk".
         */
        const val KEY_2G_PSK = "2G_PSK"
        /**
         * 2.4G channel key.
         */
        const val KEY_2G_CHANNEL = "2G_CHANNEL"
        /**
         * 2.4G key ending in STA_LIMIT. It is the only wireless key here with two words after the
         * band prefix joined by an underscore.
         */
        const val KEY_2G_STA_LIMIT = "2G_STA_LIMIT"
        /**
         * 2.4G key ending in HIDDEN_SSID.
         */
        const val KEY_2G_HIDDEN_SSID = "2G_HIDDEN_SSID"
        /**
         * 2.4G key ending in RSPASS. It goes with the RSIP and RSPORT keys below, which share the
         * RS letters.
         */
        const val KEY_2G_RSPASS = "2G_RSPASS"
        /**
         * 2.4G RSIP key; see RSPASS above.
         */
        const val KEY_2G_RSIP = "2G_RSIP"
        /**
         * 2.4G RSPORT key; see RSPASS above.
         */
        const val KEY_2G_RSPORT = "2G_RSPORT"
        /**
         * 2.4G disable key. Like KEY_WAN_DISABLE, it is phrased as Disable rather than Enable.
         */
        const val KEY_2G_DISABLE = "2G_DISABLE"
        /**
         * 2.4G MAC key. It is separate from KEY_WAN_MAC ("wanMac") and KEY_ACCESS_MAC
         * ("accessMAC").
         */
        const val KEY_2G_MAC = "2G_MAC"

        // 无线中继
        const val KEY_OP_MODE = "opMode"
        /**
         * Repeater SSID key. Its string writes "SSID" in upper case, while the next key writes
         * "Psk" in mixed case.
         */
        const val KEY_REPEATER_SSID = "repeaterSSID"
        /**
         * Repeater PSK key; see the casing note above.
         */
        const val KEY_REPEATER_PSK = "repeaterPsk"

        // DMZ
        const val KEY_DMZ_ENABLE = "dmzEnabled"
        /**
         * DMZ host key. It pairs with KEY_DMZ_ENABLE, whose string ends in "Enabled" with a final
         * d, unlike the scanner keys that end in "Enable".
         */
        const val KEY_DMZ_HOST = "dmzHost"

        // 语言设置
        const val KEY_WEB_LANG = "webLang"

        // 已连接无线客户端数量
        const val KEY_WLAN_CLIENT_NUM = "wlanClientsNum"
        //DHCP lease 信息  0区域
        const val KEY_DHCP_CLIENT_NAME0 = "dhcpClientsName0"
        /**
         * Every DHCP lease key here ends in the digit 0. Another lease entry would need constants
         * with another suffix, since the index is part of the string.
         */
        const val KEY_DHCP_CLIENT_IP0 = "dhcpClientsIP0"
        /**
         * Lease MAC key for index 0. It shares the "dhcpClients" prefix and the 0 suffix with the
         * keys around it.
         */
        const val KEY_DHCP_CLIENT_MAC0 = "dhcpClientsMAC0"
        /**
         * Lease expiry key for index 0.
         */
        const val KEY_DHCP_CLIENT_EXPIRES0 = "dhcpClientsExpires0"
        //DHCP预留 信息
        const val KEY_DHCP_RSV_NUM = "dhcpRsvNum"

        /**
         * DHCP reservation keys end in 1, while the lease and wireless-client keys end in 0. The
         * two groups do not share a starting index. KEY_DHCP_RSV_NUM above holds the reservation
         * count key.
         */
        const val KEY_DHCP_RSV_IP1 = "dhcpRsvIP1"
        /**
         * Reservation MAC key for index 1.
         */
        const val KEY_DHCP_RSV_MAC1 = "dhcpRsvMAC1"
        /**
         * Reservation name key for index 1.
         */
        const val KEY_DHCP_RSV_NAME1 = "dhcpRsvName1"

        // 已连接设备信息
        const val KEY_WLAN_CLIENT_MODE0 = "wlanClientsMode0"
        /**
         * Wireless-client keys for index 0, like KEY_WLAN_CLIENT_MODE0 above. They share the
         * "wlanClients" prefix with KEY_WLAN_CLIENT_NUM, but only these carry an index digit.
         */
        const val KEY_WLAN_CLIENT_BAND0 = "wlanClientsBand0"
        /**
         * Client MAC key for index 0.
         */
        const val KEY_WLAN_CLIENT_MAC0 = "wlanClientsMAC0"
        /**
         * Client receive key for index 0. It pairs with the Tx key below.
         */
        const val KEY_WLAN_CLIENT_RX0 = "wlanClientsRx0"
        /**
         * Client transmit key for index 0.
         */
        const val KEY_WLAN_CLIENT_TX0 = "wlanClientsTx0"
        /**
         * Client RSSI key for index 0.
         */
        const val KEY_WLAN_CLIENT_RSSI0 = "wlanClientsRssi0"
        /**
         * Client link-time key for index 0.
         */
        const val KEY_WLAN_CLIENT_LINK_TIME0 = "wlanClientsLinkTime0"
        /**
         * Client expiry key for index 0. It is separate from the DHCP lease key
         * "dhcpClientsExpires0".
         */
        const val KEY_WLAN_CLIENT_EXPIRE0 = "wlanClientsExpire0"
    }

    /**
     * 解码器配置类的 ID
     */
    object DecoderKey{
        /**
         * 解码器属性类别 ID
         */
        const val DECODER_PROPERTY_CLASS_CODE = 0x0001
        /**
         * 使能 1D 条码的反色扫描属性值 ID
         */
        const val KEY_1D_INVERTED_ENABLE = 0x1E01
        /**
         * Aztec 条码使能属性 ID
         */
        const val KEY_AZTEC_ENABLE = 0x1601
        /**
         * C128 条码使能属性 ID
         */
        const val KEY_C128_ENABLE = 0x501
        /**
         * C11 条码使能属性 ID
         */
        const val KEY_C11_ENABLE = 0x401
        /**
         * C11 条码校验属性 ID
         */
        const val KEY_C11_CHECKSUM = 0x402
        /**
         * CODABAR 条码使能属性 ID
         */
        const val KEY_CODABAR_ENABLE = 0x101
        /**
         * CODABAR 条码校验属性 ID
         */
        const val KEY_CODABAR_CHECKSUM = 0x102
        /**
         * CodeBlockA 条码使能属性 ID
         */
        const val KEY_CODABLOCK_A_ENABLE = 0x201
        /**
         * CodeBlockF 条码使能属性 ID
         */
        const val KEY_CODABLOCK_F_ENABLE = 0x301
        /**
         * DataMatrix 条码使能属性 ID
         */
        const val KEY_DATA_MATRIX_ENABLE = 0x1801
        /**
         * HanXin 条码使能属性 ID
         */
        const val KEY_HANXIN_ENABLE = 0x1901
        /**
         * KoreaPost 条码使能属性 ID
         */
        const val KEY_KOREA_POST_ENABLE  = 0xA01
        /**
         * KoreaPost 条码校验属性 ID
         */
        const val KEY_KOREA_POST_CHECKSUM  = 0xA02
        /**
         * KoreaPost 条码反序输出属性 ID
         */
        const val KEY_KOREA_POST_REVERSE  = 0xA03
        /**
         * MaxiCode 条码使能属性 ID
         */
        const val KEY_MAXICODE_ENABLE  = 0x1A01
        /**
         * MicroPDF417 条码使能属性 ID
         */
        const val KEY_MICRO_PDF417_ENABLE  = 0x1B01
        /**
         * NEC25 条码使能属性 ID
         */
        const val KEY_NEC25_ENABLE  = 0xD01
        /**
         * NEC25 条码校验属性 ID
         */
        const val KEY_NEC25_CHECKSUM  = 0xD02
        /**
         * PDF417 条码使能属性 ID
         */
        const val KEY_PDF417_ENABLE  = 0x1C01
        /**
         * QR 条码使能属性 ID
         */
        const val KEY_QR_ENABLE  = 0x1D01
        /**
         * RSS 条码使能属性 ID
         */
        const val KEY_RSS_ENABLE  = 0x1001
        /**
         * C39 条码使能属性 ID
         */
        const val KEY_C39_ENABLE  = 0x601
        /**
         * C39 条码 CheckSum 属性 ID
         */
        const val KEY_C39_CHECKSUM  = 0x602
        /**
         * C39 条码抑制 conflict 属性 ID
         */
        const val KEY_C39_SUPPRESS_CB_CONFLICT  = 0x604
        /**
         * C39 条码全 ascii 属性 ID
         */
        const val KEY_C39_FULL_ASCII  = 0x603
        /**
         * C93 条码使能属性 ID
         */
        const val KEY_C93_ENABLE  = 0x701
        /**
         * C128 条码抑制 conflict 属性 ID
         */
        const val KEY_C128_SUPPRESS_CB_CONFLICT  = 0x502
        /**
         * IT25 条码使能属性 ID
         */
        const val KEY_IT25_ENABLE  = 0x901
        /**
         * IT25 条码 CheckSum 属性 ID
         */
        const val KEY_IT25_CHECKSUM  = 0x902
        /**
         * Matrix25 条码使能属性 ID
         */
        const val KEY_MATRIX25_ENABLE  = 0xB01
        /**
         * Matrix25 条码 CheckSum 属性 ID
         */
        const val KEY_MATRIX25_CHECKSUM  = 0xB02
        /**
         * MSIPlessey 条码使能属性 ID
         */
        const val KEY_MSI_PLESSEY_ENABLE  = 0xC01
        /**
         * MSIPlessey 条码 CheckSum 属性 ID
         */
        const val KEY_MSI_PLESSEY_CHECKSUM  = 0xC02
        /**
         * UPCEANJAN 条码使能属性 ID
         */
        const val KEY_UPC_EAN_JAN_ENABLE  = 0x1501
        /**
         * UPCEANJAN 条码 Expansion 属性 ID
         */
        const val KEY_UPC_EXPANSION  = 0x1502
        /**
         * UPCEANJAN 条码补充码属性 ID
         */
        const val KEY_UPC_EAN_JAN_SUPPLEMENT  = 0x1503
        /**
         * EAN13 条码邮编校验属性 ID
         */
        const val KEY_EAN13_POST_CHECKSUM  = 0x1505
        /**
         * UPCA 条码邮编校验属性 ID
         */
        const val KEY_UPC_A_POST_CHECKSUM  = 0x1507
        /**
         * EAN8 条码邮编校验属性 ID
         */
        const val KEY_EAN8_POST_CHECKSUM  = 0x1504
        /**
         * UPC_E 条码邮编校验属性 ID
         */
        const val KEY_UPC_E_POST_CHECKSUM  = 0x1508
        /**
         * EAN14 条码邮编校验属性 ID
         */
        const val KEY_EAN14_POST_CHECKSUM  = 0x1506
        /**
         * Straight25-2ss 条码使能属性 ID
         */
        const val KEY_STRAIGHT25_2SS_ENABLE  = 0x1101
        /**
         * Straight25-3ss 条码使能属性 ID
         */
        const val KEY_STRAIGHT25_3SS_ENABLE  = 0x1201
        /**
         * HK25 条码使能属性 ID
         */
        const val KEY_HK25_ENABLE  = 0x801
    }

    /**
     * Plain Ints, so a value means something only together with its DecoderKey ID. For example,
     * 0x01 is both VALUE_C11_ENABLE and VALUE_C11_CHECKSUM_ONE_DIGIT, and 0x00 means disable for
     * most keys but enable-with-check for KoreaPost and post-for-EAN13. The RSS values are single
     * bits: expanded plus RSS 14 gives 0x01 or 0x08, which is 0x09. For QR, Aztec and DataMatrix,
     * normal 0x01 or inverse 0x02 gives 0x03, and for MicroQR, 0x04 or 0x08 gives 0x0C, each equal
     * to the declared both-value. The 1D both-value is 0x02, so those values are not combined this
     * way.
     */
    object DecoderValue {
        /**
         * C11 条码禁用校验值
         */
        const val VALUE_C11_CHECKSUM_NONE  = 0x05
        /**
         * C11 条码启用一个 10 进制校验和并发出校验值
         */
        const val VALUE_C11_CHECKSUM_ONE_DIGIT  = 0x01
        /**
         * C11 条码启用一个 10 进制校验和并不发出校验值
         */
        const val VALUE_C11_CHECKSUM_ONE_DIGIT_STRIP  = 0x02
        /**
         * C11 条码启用二个 10 以及校验和并发出校验值
         */
        const val VALUE_C11_CHECKSUM_TWO_DIGIT  = 0x03
        /**
         * C11 条码启用二个 10 以及校验和并不发出校验值
         */
        const val VALUE_C11_CHECKSUM_TWO_DIGIT_STRIP  = 0x04
        /**
         * C11 条码取消支持
         */
        const val VALUE_C11_DISABLE  = 0x00
        /**
         * C11 条码支持
         */
        const val VALUE_C11_ENABLE  = 0x01
        /**
         * C128 条码禁止
         */
        const val VALUE_C128_DISABLE  = 0x00
        /**
         * C128 条码支持
         */
        const val VALUE_C128_ENABLE  = 0x01
        /**
         * C128 条码打开功能字符读取
         */
        const val VALUE_C128_SPEC_CHAR_ENABLE  = 0x01
        /**
         * C128 条码关闭功能字符读取
         */
        const val VALUE_C128_SPEC_CHAR_DISABLE  = 0x00
        /**
         * C128 条码启用
         */
        const val VALUE_C128_SUPPRESS_CB_CONFLICT_ENABLE  = 0x01
        /**
         * C128 条码禁用
         */
        const val VALUE_C128_SUPPRESS_CB_CONFLICT_DISABLE  = 0x00
        /**
         * C39 条码禁止
         */
        const val VALUE_C39_DISABLE  = 0x00
        /**
         * C39 条码支持
         */
        const val VALUE_C39_ENABLE  = 0x01
        /**
         * C39 全 ascii 禁止
         */
        const val VALUE_C39_FULL_ASCII_DISABLE  = 0x00
        /**
         * C39 全 ascii 支持
         */
        const val VALUE_C39_FULL_ASCII_ENABLE  = 0x01
        /**
         * C39 启用校验值
         */
        const val VALUE_C39_CHECKSUM_ENABLE  = 0x01
        /**
         * C39 禁用校验值
         */
        const val VALUE_C39_CHECKSUM_DISABLE  = 0x00
        /**
         * C39 启用校验并不发出校验值
         */
        const val VALUE_C39_CHECKSUM_ENABLE_STRIP  = 0x02
        /**
         * C39 抑制 conflict 禁止
         */
        const val VALUE_C39_SUPPRESS_CB_CONFLICT_DISABLE  = 0x00
        /**
         * C39 抑制 conflict 支持
         */
        const val VALUE_C39_SUPPRESS_CB_CONFLICT_ENABLE  = 0x01
        /**
         * C93 条码取消支持
         */
        const val VALUE_C93_DISABLE  = 0x00
        /**
         * C93 条码支持
         */
        const val VALUE_C93_ENABLE  = 0x01
        /**
         * CODABAR 条码取消支持
         */
        const val VALUE_CODABAR_DISABLE  = 0x00
        /**
         * CODABAR 条码支持
         */
        const val VALUE_CODABAR_ENABLE  = 0x01
        /**
         * CODABAR 条码启用一个 10 进制校验和并发出校验值
         */
        const val VALUE_CODABAR_CHECKSUM_ENABLE  = 0x01
        /**
         * CODABAR 条码禁用一个 10 进制校验和
         */
        const val VALUE_CODABAR_CHECKSUM_DISABLE  = 0x00
        /**
         * CODABAR 条码启用一个 10 进制校验和并不发出校验值
         */
        const val VALUE_CODABAR_CHECKSUM_ENABLE_STRIP  = 0x02
        /**
         * CODABLOCK 条码禁止
         */
        const val VALUE_CODABLOCK_A_DISABLE  = 0x00
        /**
         * CODABLOCK 条码支持
         */
        const val VALUE_CODABLOCK_A_ENABLE  = 0x01
        /**
         * CODABLOCK 条码禁止
         */
        const val VALUE_CODABLOCK_F_DISABLE  = 0x00
        /**
         * CODABLOCK 条码支持
         */
        const val VALUE_CODABLOCK_F_ENABLE  = 0x01
        /**
         * DATAMATRIX 条码禁用
         */
        const val VALUE_DATA_MATRIX_DISABLE  = 0x00
        /**
         * DATAMATRIX 条码仅支持正常码
         */
        const val VALUE_DATA_MATRIX_NORMAL_ENABLE  = 0x01
        /**
         * DATAMATRIX 条码仅支持反色码
         */
        const val VALUE_DATA_MATRIX_INVERSE_ENABLE  = 0x02
        /**
         * DATAMATRIX 条码同时支持正常码和反色码
         */
        const val VALUE_DATA_MATRIX_NORMAL_INVERSE_ENABLE  = 0x03
        /**
         * HanXin 条码取消支持
         */
        const val VALUE_HANXIN_DISABLE  = 0x00
        /**
         * HanXin 条码支持
         */
        const val VALUE_HANXIN_ENABLE  = 0x01
        /**
         * HK25 条码取消支持
         */
        const val VALUE_HK25_DISABLE  = 0x00
        /**
         * HK25 条码支持
         */
        const val VALUE_HK25_ENABLE  = 0x01
        /**
         * KoreaPost 条码取消支持
         */
        const val VALUE_KOREA_POST_DISABLE  = 0x00
        /**
         * KoreaPost 条码支持
         */
        const val VALUE_KOREA_POST_ENABLE  = 0x01
        /**
         * KoreaPost 条码取消反序输出
         */
        const val VALUE_KOREA_POST_REVERSE_DISABLE  = 0x00
        /**
         * KoreaPost 条码反序输出
         */
        const val VALUE_KOREA_POST_REVERSE_ENABLE  = 0x01
        /**
         * KoreaPost 条码启用邮编校验和并发出校验值
         */
        const val VALUE_KOREA_POST_CHECKSUM_ENABLE  = 0x00
        /**
         * KoreaPost 条码启用邮编校验和并不发出校验值
         */
        const val VALUE_KOREA_POST_CHECKSUM_ENABLE_STRIP  = 0x01
        /**
         * MaxiCode 条码禁止
         */
        const val VALUE_MAXICODE_DISABLE  = 0x00
        /**
         * MaxiCode 条码支持
         */
        const val VALUE_MAXICODE_ENABLE  = 0x01
        /**
         * MicroPDF417 条码取消支持
         */
        const val VALUE_MICRO_PDF417_DISABLE  = 0x00
        /**
         * MicroPDF417 条码支持
         */
        const val VALUE_MICRO_PDF417_ENABLE  = 0x01
        /**
         * MicroQR 条码仅支持正常码
         */
        const val VALUE_MICRO_QR_NORMAL_ENABLE  = 0x04
        /**
         * MicroQR 条码仅支持反色码
         */
        const val VALUE_MICRO_QR_INVERSE_ENABLE  = 0x08
        /**
         * MicroQR 条码同时支持正常码和反色码
         */
        const val VALUE_MICRO_QR_NORMAL_INVERSE_ENABLE  = 0x0C
        /**
         * NEC25 条码取消支持
         */
        const val VALUE_NEC25_DISABLE  = 0x00
        /**
         * NEC25 条码支持
         */
        const val VALUE_NEC25_ENABLE  = 0x01
        /**
         * NEC25 条码启用一个 10 进制校验和并发出校验值
         */
        const val VALUE_NEC25_CHECKSUM_ENABLE  = 0x01
        /**
         * NEC25 条码禁用1个10进制校验和
         */
        const val VALUE_NEC25_CHECKSUM_DISABLE  = 0x00
        /**
         * NEC25 条码启用一个 10 进制校验和并不发出校验值
         */
        const val VALUE_NEC25_CHECKSUM_ENABLE_STRIP  = 0x02
        /**
         * PDF417 条码禁止
         */
        const val VALUE_PDF417_DISABLE  = 0x00
        /**
         * PDF417 条码支持
         */
        const val VALUE_PDF417_ENABLE  = 0x01
        /**
         * QR 条码禁止
         */
        const val VALUE_QR_DISABLE  = 0x00
        /**
         * QR 条码仅支持正常码
         */
        const val VALUE_QR_NORMAL_ENABLE  = 0x01
        /**
         * QR 条码仅支持反色码
         */
        const val VALUE_QR_INVERSE_ENABLE  = 0x02
        /**
         * QR 条码同时支持正色与反色码
         */
        const val VALUE_QR_NORMAL_INVERSE_ENABLE  = 0x03
        /**
         * RSS 条码禁止
         */
        const val VALUE_RSS_DISABLE  = 0x00
        /**
         * RSS Expanded 条码支持
         */
        const val VALUE_RSS_EXPANDED_ENABLE  = 0x01
        /**
         * RSS Expanded Stacked 条码支持
         */
        const val VALUE_RSS_EXPANDED_STACKED_ENABLE  = 0x02
        /**
         * RSS Limited 条码支持
         */
        const val VALUE_RSS_LIMITED_ENABLE  = 0x04
        /**
         * RSS 14 条码支持
         */
        const val VALUE_RSS_14_ENABLE  = 0x08
        /**
         * RSS 14 Stacked 条码支持
         */
        const val VALUE_RSS_14_STACKED_ENABLE  = 0x10
        /**
         * STD25_2SS 条码取消支持
         */
        const val VALUE_STRAIGHT25_2SS_DISABLE  = 0x00
        /**
         * STD25_2SS 条码支持
         */
        const val VALUE_STRAIGHT25_2SS_ENABLE  = 0x01
        /**
         * STD25_3SS 条码取消支持
         */
        const val VALUE_STRAIGHT25_3SS_DISABLE  = 0x00
        /**
         * STD25_3SS 条码支持
         */
        const val VALUE_STRAIGHT25_3SS_ENABLE  = 0x01
        /**
         * UPCEANJAN 条码禁止
         */
        const val VALUE_UPC_EAN_JAN_DISABLE  = 0x00
        /**
         * UPCEANJAN 条码支持
         */
        const val VALUE_UPC_EAN_JAN_ENABLE  = 0x01
        /**
         * UPCEANJAN 条码禁止 Expansion
         */
        const val VALUE_UPC_EXPANSION_DISABLE  = 0x00
        /**
         * UPCEANJAN 条码仅仅支持 UPCEAN 的 Expansion
         */
        const val VALUE_UPC_EXPANSION_ENABLE  = 0x01
        /**
         * UPCEANJAN 条码禁止处理补充码输出
         */
        const val VALUE_UPC_EAN_JAN_SUPPLEMENT_DISABLE  = 0x00
        /**
         * UPCEANJAN 条码允许处理补充码输出
         */
        const val VALUE_UPC_EAN_JAN_SUPPLEMENT_ENABLE  = 0x01
        /**
         * EAN13 条码启用邮编校验和并输出校验值
         */
        const val VALUE_EAN13_CHECKSUM_POST  = 0x00
        /**
         * EAN13 条码启用邮编校验和并丢弃不输出校验值
         */
        const val VALUE_EAN13_CHECKSUM_STRIP  = 0x01
        /**
         * UPCA 条码启用邮编校验和并输出校验值
         */
        const val VALUE_UPC_A_CHECKSUM_POST  = 0x00
        /**
         * UPCA 条码启用邮编校验和并丢弃不输出校验值
         */
        const val VALUE_UPC_A_CHECKSUM_STRIP  = 0x01
        /**
         * EAN8 条码启用邮编校验和并输出校验值
         */
        const val VALUE_EAN8_CHECKSUM_POST  = 0x00
        /**
         * EAN8 条码启用邮编校验和并丢弃不输出校验值
         */
        const val VALUE_EAN8_CHECKSUM_STRIP  = 0x01
        /**
         * EAN14 条码启用邮编校验和并输出校验值
         */
        const val VALUE_EAN14_CHECKSUM_POST  = 0x00
        /**
         * EAN14 条码启用邮编校验和并丢弃不输出校验值
         */
        const val VALUE_EAN14_CHECKSUM_STRIP  = 0x01
        /**
         * UPCE 条码启用邮编校验和并输出校验值
         */
        const val VALUE_UPC_E_CHECKSUM_POST  = 0x00
        /**
         * UPCE 条码启用邮编校验和并丢弃不输出校验值
         */
        const val VALUE_UPC_E_CHECKSUM_STRIP  = 0x01
        /**
         * Aztec 条码禁止
         */
        const val VALUE_AZTEC_DISABLE  = 0x00
        /**
         * Aztec 条码仅支持正常码
         */
        const val VALUE_AZTEC_NORMAL_ENABLE  = 0x01
        /**
         * Aztec 条码仅支持反色码
         */
        const val VALUE_AZTEC_INVERSE_ENABLE  = 0x02
        /**
         * Aztec 条码同时支持正常码和反色码
         */
        const val VALUE_AZTEC_NORMAL_INVERSE_ENABLE  = 0x03
        /**
         * 1D 条码仅支持正常码使能
         */
        const val VALUE_1D_BAR_NORMAL  = 0x00
        /**
         * 1D 条码仅支持反色码使能
         */
        const val VALUE_1D_BAR_INVERTER  = 0x01
        /**
         * 1D 条码同时支持反色码与正常码使能
         */
        const val VALUE_1D_BAR_NORMAL_INVERTER  = 0x02
        /**
         * IT25 条码取消支持
         */
        const val VALUE_IT25_DISABLE  = 0x00
        /**
         * IT25 条码支持
         */
        const val VALUE_IT25_ENABLE  = 0x01
        /**
         * IT25 条码启用一个 10 进制校验和并发出校验值
         */
        const val VALUE_IT25_CHECKSUM_ENABLE  = 0x01
        /**
         * IT25 条码禁用一个 10 进制校验和
         */
        const val VALUE_IT25_CHECKSUM_DISABLE  = 0x00
        /**
         * IT25 条码启用一个 10 进制校验和并不发出校验值
         */
        const val VALUE_IT25_CHECKSUM_ENABLE_STRIP  = 0x02
        /**
         * Matrix25 条码取消支持
         */
        const val VALUE_MATRIX25_DISABLE  = 0x00
        /**
         * Matrix25 条码支持
         */
        const val VALUE_MATRIX25_ENABLE  = 0x01
        /**
         * Matrix25 条码启用一个 10 进制校验和并发出校验值
         */
        const val VALUE_MATRIX25_CHECKSUM_ENABLE  = 0x01
        /**
         * Matrix25 条码禁用一个 10 进制校验和
         */
        const val VALUE_MATRIX25_CHECKSUM_DISABLE  = 0x00
        /**
         * Matrix25 条码启用一个 10 进制校验和并不发出校验值
         */
        const val VALUE_MATRIX25_CHECKSUM_ENABLE_STRIP  = 0x02
        /**
         * MSIPlessey 条码禁止
         */
        const val VALUE_MSI_PLESSEY_DISABLE  = 0x00
        /**
         * MSIPlessey 条码支持
         */
        const val VALUE_MSI_PLESSEY_ENABLE  = 0x01
        /**
         * MSIPlessey 条码启用一个 10 进制校验和并发出校验值
         */
        const val VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_ONE_MOD10  = 0x01
        /**
         * MSIPlessey 条码启用一个 10 进制校验和并不发出校验和
         */
        const val VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_ONE_MOD10_STRIP  = 0x02
        /**
         * MSIPlessey 条码启用两个 10 进制校验和并发出校验值
         */
        const val VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_TWO_MOD10  = 0x03
        /**
         * MSIPlessey 条码启用两个 10 进制校验和并不发出校验值
         */
        const val VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_TWO_MOD10_STRIP  = 0x04
        /**
         * MSIPlessey 条码启用 mod11 以及 mod10 校验和并发出校验值
         */
        const val VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_MOD11_MOD10  = 0x05
        /**
         * MSIPlessey 条码启用 mod11 以及 mod10 校验和并不发出校验值
         */
        const val VALUE_MSI_PLESSEY_CHECKSUM_ENABLE_MOD11_MOD10_STRIP  = 0x06
        /**
         * MSIPlessey 条码禁用校验
         */
        const val VALUE_MSI_PLESSEY_CHECKSUM_DISABLE  = 0x00
    }
}
