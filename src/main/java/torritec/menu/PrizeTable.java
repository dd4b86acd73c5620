/*
 * Supplies small fixed tables for levels and TP rewards. Level lists are built through clampLevel,
 * which maps any input onto 1-5, or -1 for non-positive input. TP labels and amounts are two
 * parallel switches over indices 0-5 and must be kept in step.
 */
package torritec.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * レベルリストと TP 報酬のヘルパー。
 */
public class PrizeTable {

    /**
     * レベルを 1-5 に丸める。
     * @param level 入力レベル
     * @return 丸めたレベル (0 以下は -1、5 以上は 5)
     */
    public static int clampLevel(int level) {
        if (level <= 0) return -1;
        switch (level) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            default: return 5;
        }
    }
    /** デフォルトのレベルリスト */
    public static List createDefaultLevels() {
        List list = new ArrayList();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        return list;
    }
    /** level+1 から count までの丸めたレベルのリスト */
    public static List buildLevelList(int count, int level) {
        List list = new ArrayList();
        // Adds clampLevel(i + 1) for each i from level to count - 1, dropping -1 for non-positive
        // values. Count 7 with level 2 gives [3, 4, 5, 5, 5], and count <= level gives an empty
        // list.
        for (int i = level; i < count; i++) {
            Integer fixed = clampLevel(i + 1);
            if (fixed != -1) list.add(fixed);
        }
        return list;
    }

    // --- 報酬金額定義 ---

    /**
     * TP ラベル (インデックス 0-5)
     */
    public static String getTpLabel(int index) {
        // Indices 0 and 1 both map to 500. Outside 0-5 the label is null and the amount is 0.
        switch (index){
            case 0: return "［500TP］";
            case 1: return "［500TP］";
            case 2: return "［1000TP］";
            case 3: return "［1500TP］";
            case 4: return "［2000TP］";
            case 5: return "［2500TP］";
            default: return null;
        }
    }

    /**
     * TP 金額 (インデックス 0-5)
     */
    public static int getTpAmount(int index) {
        switch (index) {
            case 0: return 500;
            case 1: return 500;
            case 2: return 1000;
            case 3: return 1500;
            case 4: return 2000;
            case 5: return 2500;
            default: return 0;
        }
    }
}
