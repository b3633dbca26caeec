package tv.evvonia.utils;

import java.math.BigDecimal;

/**
 * Money is kept in fen (1 yuan = 100 fen) and shown in yuan.
 */
public class MathUtil {

    public static int convertMoneyFromYuanToFen(float yuan) {
        return Math.round(yuan * 100);
    }

    /**
     * For display: 1600 gives "16.00".
     */
    public static String convertMoneyFromFenToYuan(int fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
