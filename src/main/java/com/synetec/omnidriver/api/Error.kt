/*
 * Groups integer result codes by device: modem, RF card, magnetic card, IC card, cash box,
 * scanner, LED, generic, serial port, beeper and printer. Many values repeat across groups;
 * 0x008A, for example, is the timeout in six of them. A code therefore only has meaning next to
 * the device that returned it. Every group has a zero entry ending in NONE.
 */
package com.synetec.omnidriver.api

object Error {
    const val MODEM_ERROR = 0x0001

    /**
     * The 0x0060 to 0x0067 block is modem-only, apart from 0x0066, which the magnetic card, cash
     * box and serial port groups use for their permission codes.
     */
    const val MODEM_SERIAL_OPEN_ERR = 0x0060
    const val MODEM_SERIAL_SENDMESSAGE_ERR = 0x0061
    const val MODEM_SERIAL_PAIR_ERR = 0x0062
    const val MODEM_SERIAL_READ_ERR = 0x0063
    const val MODEM_SERIAL_WRITE_ERR = 0x0064
    const val MODEM_SERIAL_CLOSE_ERR = 0x0065
    const val MODEM_SERIAL_CONTROL_ERR = 0x0066
    const val MODEM_SERIAL_ERR = 0x0067

    const val MODEM_NONE = 0x0000
    const val MODEM_WRITE_MSG_ERR = 0x00C1
    const val MODEM_NOT_OPENED = 0x0002
    const val MODEM_TIMEOUT = 0x008A
    const val MODEM_DEVICE_USED = 0x0089
    const val MODEM_ERR_HANDLE = 0x008C
    const val MODEM_ERR_PARAM = 0x008B
    const val MODEM_ERR_NODATA = 0x0090
    const val MODEM_ERR_TRACK_ERROR = 0x0091
    const val MODEM_INTERRUPTED = 0xFE
    const val MODEM_PERMISSION_NOT_GRANTED = 0x0066
    const val MODEM_DEVICE_DISABLE = 0x008D

    /**
     * 0x00A2, 0x00A3, 0x00A4 and 0x00A7 appear in no other group, while the rest reuse shared
     * values such as 0x0002, 0x0089 and 0x008B.
     */
    const val RFCARD_NONE = 0x0000
    const val RFCARD_FAIL = 0x0001
    const val RFCARD_NOT_OPENED = 0x0002
    const val RFCARD_DEVICE_USED = 0x0089
    const val RFCARD_TIMEOUT = 0x008A
    const val RFCARD_COMMAND = 0x0088
    const val RFCARD_PARAM = 0x008B
    const val RFCARD_TRANSERR = 0x00A2
    const val RFCARD_PROTERR = 0x00A3
    const val RFCARD_MULTIERR = 0x00A4
    const val RFCARD_CARDTIMEOUT = 0x00A7
    const val RFCARD_DEVICE_DISABLE = 0x008D

    /**
     * MAGCARD_INVALID_OPERATION 0xFF has the same value as SCANNER_OTHER,
     * CASHBOX_INVALID_OPERATION and SERIALPORT_ERR_INVALID_OPERATION.
     */
    const val MAGCARD_NONE = 0x0000
    const val MAGCARD_FAIL = 0x0001
    const val MAGCARD_NOT_OPENED = 0x0002
    const val MAGCARD_DEVICE_USED = 0x0089
    const val MAGCARD_TIMEOUT = 0x008A
    const val MAGCARD_ERR_HANDLE = 0x008C
    const val MAGCARD_PARAM = 0x008B
    const val MAGCARD_PERMISSION_NOT_GRANTED = 0x0066
    const val MAGCARD_NODATA = 0x0090
    const val MAGCARD_TRACK_ERROR = 0x0091
    const val MAGCARD_DEVICE_DISABLE = 0x008D
    const val MAGCARD_INVALID_OPERATION = 0xFF

    /**
     * 0x00FB and 0x00E6 here also mean PRINTER_MOTO_ERR and PRINTER_WORK_ON, so an IC card result
     * must not be read against the printer table.
     */
    const val ICCARD_NONE = 0x0000
    const val ICCARD_FAIL = 0x0001
    const val ICCARD_DEVICE_NOT_OPENED = 0x0002
    const val ICCARD_TIMEOUT = 0x008A
    const val ICCARD_PARAM = 0x008B
    const val ICCARD_NEEDRESTART = 0x00C1
    const val ICCARD_OTHER = 0x008F
    const val ICCARD_NOCARD = 0x00FB
    const val ICCARD_FORRESP = 0x00E6
    const val ICCARD_SWDIFF = 0x00E7

    /**
     * CASHBOX_ABOLISH 0x001B and CASHBOX_PEER_DEVICE_OFFLINE 0xC2 appear in no other group.
     */
    const val CASHBOX_ABOLISH = 0x001B
    const val CASHBOX_NONE = 0x0000
    const val CASHBOX_DEVICE_NOT_OPENED = 0x0002
    const val CASHBOX_DEVICE_USED = 0x0089
    const val CASHBOX_TIMEOUT = 0x008A
    const val CASHBOX_ERR_HANDLE = 0x008C
    const val CASHBOX_ERR_PARAM = 0x008B
    const val CASHBOX_DEVICE_DISABLE = 0x008D
    const val CASHBOX_PEER_DEVICE_OFFLINE = 0xC2
    const val CASHBOX_INVALID_OPERATION = 0xFF
    const val CASHBOX_WRITE_MSG_ERR = 0x0002
    const val CASHBOX_ERR_ALLOC = 0x008E
    const val CASHBOX_PERMISSION_NOT_GRANTED = 0x0066

    /**
     * Scanner codes do not follow the shared scheme. Timeout is 0x000F instead of 0x008A, and
     * there is no 0x008B parameter code. SCANNER_BUSY 0xA000 and the generic 0x64xx block are the
     * only values above 0xFF.
     */
    const val SCANNER_NONE = 0
    const val SCANNER_INIT_FAIL = 0x0001
    const val SCANNER_ALREADY_INIT = 0x0002
    const val SCANNER_AUTH_LICENSE = 0x0003
    const val SCANNER_DECODE_LIB_NOT_FOUND = 0x0005

    const val SCANNER_BUSY = 0xA000
    const val SCANNER_OPEN_CAMERA = 0x0004
    const val SCANNER_NOT_INITED = 0x000B
    const val SCANNER_START_SCAN_ERROR = 0x000C
    const val SCANNER_NO_SUCH_SCANNER = 0x000D
    const val SCANNER_PARAM_NOT_SUPPORTED = 0x000E
    const val SCANNER_TIMEOUT = 0x000F
    const val SCANNER_OTHER = 0xFF

    /**
     * LED codes match the beeper group value for value: 0, 1, 2 and 0x008B.
     */
    const val LED_NONE = 0x0000
    const val LED_FAIL = 0x0001
    const val LED_NOT_OPENED = 0x0002
    const val LED_ERR_PARAM = 0x008B

    const val NONE = 0

    const val ERROR_OTHER = 0x6401
    const val ERROR_DEVICE_NOT_OPENED = 0x6402
    const val ERROR_TIMEOUT = 0x6403
    const val ERROR_DECODER_NOT_INIT = 0x6404
    const val ERROR_UNSUPPORTED = 0x6405
    const val ERROR_NO_PERMISSION = 0x6407
    const val ERROR_BUSY = 0x6408
    /**
     * Keeps the shared 0x008B rather than a 0x64xx value. It therefore equals the parameter code
     * of every device group except the scanner.
     */
    const val ERROR_PARAM = 0x008B

    /**
     * Serial port codes share most values with the modem group. Write-message is the exception:
     * 0x0002 here against 0x00C1 for the modem.
     */
    const val SERIALPORT_ERR_NONE = 0x0000
    const val SERIALPORT_ERR_FAIL = 0x0001
    const val SERIALPORT_ERR_WRITE_MSG = 0x0002
    const val SERIALPORT_ERR_DEVICE_USED = 0x0089
    const val SERIALPORT_ERR_TIMEOUT = 0x008A
    const val SERIALPORT_NO_DATA = 0x0090
    const val SERIALPORT_ERR_PARAM = 0x008B
    const val SERIALPORT_ERR_HANDLE = 0x008C
    const val SERIALPORT_ERR_PERMISSION_DENY = 0x0066
    const val SERIALPORT_ERR_INVALID_OPERATION = 0xFF
    const val SERIALPORT_ERR_DEVICE_DISABLE = 0x008D

    const val BEEPER_NONE = 0x0000
    const val BEEPER_FAIL = 0x0001
    const val BEEPER_NOT_OPENED = 0x0002
    const val BEEPER_ERR_PARAM = 0x008B

    /**
     * Printer status codes mostly fall between 0x00B0 and 0x00FC, with 0x0001, 0x0002 and 0x008B
     * taken from the shared set.
     */
    const val PRINTER_NONE = 0x0000
    const val PRINTER_OTHER = 0x0001
    const val PRINTER_NOT_OPENED = 0x0002
    const val PRINTER_PARAM = 0x008B
    const val PRINTER_PAPER_END = 0x00F0
    const val PRINTER_LOW_VOL = 0x00E1
    const val PRINTER_OPEN_COVER = 0x00B1
    const val PRINTER_CUT_ERROR = 0x00B0
    const val PRINTER_CUT_CLEAN = 0x00B2
    const val PRINTER_CUT_FAULT = 0x00B3
    const val PRINTER_COMM_TIMEOUT = 0x00B6
    const val PRINTER_WORK_ON = 0x00E6
    const val PRINTER_COM_ERR = 0x00E5
    const val PRINTER_LOW_TEMP = 0x00E3
    const val PRINTER_LIFT_HEAD = 0x00E0
    const val PRINTER_CUT_POSITION_ERR = 0x00E2
    const val PRINTER_PRINT_END = 0x00E9
    const val PRINTER_PAPER_JAM = 0x00EE
    const val PRINTER_OVER_HEAT = 0x00F3
    const val PRINTER_HARD_ERR = 0x00F2
    const val PRINTER_BUF_OVERFLOW = 0x00F5
    const val PRINTER_NO_BM = 0x00F6
    const val PRINTER_BM_BLACK = 0x00F8
    const val PRINTER_BUSY = 0x00F7
    const val PRINTER_PAPER_ENDING = 0x00F4
    const val PRINTER_PE_NO_FOUND = 0x00FC
    const val PRINTER_FORMAT_VALUE_ERROR = 0x00FA
    const val PRINTER_MOTO_ERR = 0x00FB
    const val PRINTER_NO_PRINTER = 0x00B8

}
