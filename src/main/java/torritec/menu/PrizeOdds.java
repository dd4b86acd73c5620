/*
 * Draws random game outcomes and computes a few rounded amounts. Level draws compare a number from
 * 0 to 9,999,999 against a running sum of erf-based bin masses scaled by 10,000,000, and the first
 * bin whose sum reaches it wins. Rank methods start at a base position and move toward a
 * direction-adjusted target by a step from rollSmallDelta, after an optional percent roll. Every
 * draw except rollTrouble's uses GameData's shared Random, so the order of calls decides which
 * numbers each draw receives.
 */
package torritec.menu;

import java.util.ArrayList;
import java.util.Random;

import common.util.ErrorFunction;
import torritec.data.GameData;

/**
 * 確率計算ヘルパー。
 *
 */
public class PrizeOdds {

    // computeMonsterRank の特殊レベル当選確率 (%)
    private static final int[] levelThresholds = new int[]{-1, 10, 25, 50, 75, 100};

    // computeEggRank の特殊組み合わせ当選確率 (%)
    private static final int[] pairThresholds = new int[]{-1, 0, 0, 0, 25, 50, 75, 100};

    // rollTrouble の抽選重み / checkPeriodicHit の周期係数
    private static final int[] drawWeights = new int[]{-1, 1, 1, 2, 2, 0};
    /**
     * Holds the same values as drawWeights but is read only by checkPeriodicHit, indexed by level.
     */
    private static final int[] intervalDivisors = new int[]{-1, 1, 1, 2, 2, 0};

    /**
     * 正規分布（erfベース）でランダムなレベルを生成する。
     * @param flag 0 とそれ以外で平均・分散を切り替える
     * @return ランダムレベル（2-23）
     */
    public static int rollLevel(int flag) {
        // sqrt2sigma is sqrt(2 * sigma), so sigma acts as a variance. Flag 0 gives a spread near
        // 3.2 around 8.9, and any other flag gives a spread near 2.2 around 17.
        double mean = (flag == 0) ? 8.9f : 17.0f;
        double sigma = (flag == 0) ? 10.0f : 5.0f;

        int randomValue = GameData.getInstance().getRandom().nextInt(10000000);

        int result = 1;
        int cumulative = 0;

        for (int i = 0; i < 22; i++) {
            double sqrt2sigma = Math.sqrt(2.0 * sigma);
            // Bin i is centred on i + 1, with open-ended first and last bins, but it returns i +
            // 2. A mean of 17 therefore makes 18 the likeliest result.
            double upper = (i == 21) ? Float.MAX_VALUE : (i + 1.0 + 0.5);
            double lower = (i == 0) ? (-Float.MAX_VALUE) : (i + 1.0 - 0.5);
            double dev = (lower - mean) / sqrt2sigma;

            cumulative = (int) ((ErrorFunction.erf((upper - mean) / sqrt2sigma) - ErrorFunction.erf(dev))
                    / 2.0 * 10000000 + cumulative);

            // cumulative is truncated on each step, and forcing i == 21 to win hands any leftover
            // draw to 23.
            if (randomValue <= cumulative || i == 21) {
                result = i + 2;
                break;
            }
        }
        return result;
    }

    /**
     * 孵化するモンスターのランクを計算する。
     * @param level  レベル (22-25 は特殊判定)
     * @param direction 補正方向 (1-5)
     * @return 位置 (特殊レベル当選時は 50-53)
     */
    public static int computeMonsterRank(int level, int direction) {
        switch (level) {
            case 22:
                // levelThresholds[direction] is the win chance in percent, from 10 for direction 1
                // up to 100 for direction 5. A loss falls back to level 21, and a direction
                // outside 0-5 throws here.
                if (rollPercent(levelThresholds[direction])) return 50;
                level = 21;
                break;
            case 23:
                if (rollPercent(levelThresholds[direction])) return 51;
                level = 21;
                break;
            case 24:
                if (rollPercent(levelThresholds[direction])) return 52;
                level = 21;
                break;
            case 25:
                if (rollPercent(levelThresholds[direction])) return 53;
                level = 21;
                break;
            default:
                break;
        }

        // Math.round gives the int 227. Level 10 yields basePos 2270 and basePosInt floor(2382 /
        // 100) = 23.
        float basePos = (float) level * Math.round(227.27272f);

        int basePosInt = (int) Math.floor((basePos + 112.0f) / 100.0f);

        float adjusted = 0.0f;
        // After the int casts, the offsets are -175, -87, +43, +87 and +175. Any other direction
        // leaves adjusted at 0, so the target is 0. Level 10 with direction 3 gives 2425, which is
        // target 24.
        switch (direction) {
            case 1: adjusted = basePos + 112.0f - 175.0f; break;
            case 2: adjusted = basePos + 112.0f - (int) (175.0f / 2.0f); break;
            case 3: adjusted = basePos + 112.0f + (int) (175.0f / 4.0f); break;
            case 4: adjusted = basePos + 112.0f + (int) (175.0f / 2.0f); break;
            case 5: adjusted = basePos + 112.0f + 175.0f; break;
            default: break;
        }

        int clamped = (int) Math.floor(adjusted / 100.0f);
        if (clamped > 49) {
            clamped = 49;
        } else if (clamped < 0) {
            clamped = 0;
        }
        // Only the target is clamped; the result then moves from basePosInt toward it by
        // rollSmallDelta of the gap, so it lies between the two. Level 21 with direction 5 goes
        // from 48 toward 50, clamped to 49, giving 48 or 49.
        if (Math.abs(basePosInt - clamped) > 0) {
            if (basePosInt >= clamped) {
                clamped = basePosInt - rollSmallDelta(Math.abs(basePosInt - clamped));
            } else {
                clamped = rollSmallDelta(Math.abs(basePosInt - clamped)) + basePosInt;
            }
        }
        return clamped;
    }

    /**
     * (money + rankorder) * percent / 100 を四捨五入して返す。
     * @param money   値1
     * @param rankorder 値2
     * @param percent 割合 (%)
     * @return 計算結果
     */
    public static long calcScaledSum(int money, int rankorder, int percent) {
        // Widening to long keeps the sum from overflowing int. A sum of 1050 at 15% is 157.5,
        // which rounds to 158.
        return Math.round(((long) money + rankorder) * percent / 100.0);
    }

    /**
     * ペアが産む卵のランクを計算する。
     * @param level   値1
     * @param rankorder 値2
     * @param direction 補正方向 (1-7)
     * @return 位置 (特殊な組み合わせで当選時は 22 / 23)
     */
    public static int computeEggRank(int level, int rankorder, int direction) {
        // 特殊ケース
        if ((level == 43 && rankorder == 48) || (rankorder == 43 && level == 48)) {
            // Pairs match in either order. pairThresholds gives 0% for directions 1-3, so only
            // directions 4-7 can win, at 25-100%.
            if (rollPercent(pairThresholds[direction])) return 22;
        } else if ((level == 40 && rankorder == 49) || (rankorder == 40 && level == 49)) {
            if (rollPercent(pairThresholds[direction])) return 23;
        }

        // width is 2019, and halfWidth is Math.round(1009.5f) / 2 = 505. Level 10 plus rankorder
        // 20 gives basePos 60570 and basePosInt floor(63575 / 10000) + 1 = 7.
        float width = Math.round(2019.2307f);
        float halfWidth = Math.round(width / 2.0f) / 2.0f;
        float basePos = (level + rankorder) * width;

        int basePosInt = (int) Math.floor(
                (basePos + halfWidth + (int) (10000.0f / 4.0f)) / 10000.0f) + 1;

        float adjusted = 0.0f;
        // Direction 1 adds the same 2500 used for basePosInt, so its target matches basePosInt
        // unless the cap of 21 applies. Direction 7 from basePos 60570 gives floor(81075 / 10000 +
        // 1) = 9, so the result is 7 plus rollSmallDelta(2).
        switch (direction) {
            case 1: adjusted = basePos + halfWidth + (int) (10000.0f / 4.0f); break;
            case 2: adjusted = basePos + halfWidth + (int) (10000.0f / 2.0f); break;
            case 3: adjusted = basePos + halfWidth + (int) (10000.0f * 3.0f / 4.0f); break;
            case 4: adjusted = basePos + halfWidth + 10000.0f; break;
            case 5: adjusted = basePos + halfWidth + (int) (10000.0f * 3.0f / 2.0f); break;
            case 6: adjusted = basePos + halfWidth + (int) (7.0f * 10000.0f / 4.0f); break;
            case 7: adjusted = basePos + halfWidth + 10000.0f * 2.0f; break;
            default: break;
        }

        int clamped = (int) Math.floor(adjusted / 10000.0f + 1.0f);
        if (clamped >= 22) {
            clamped = 21;
        } else if (clamped < 0) {
            clamped = 0;
        }
        if (Math.abs(basePosInt - clamped) > 0) {
            if (basePosInt >= clamped) {
                clamped = basePosInt - rollSmallDelta(Math.abs(basePosInt - clamped));
            } else {
                clamped = rollSmallDelta(Math.abs(basePosInt - clamped)) + basePosInt;
            }
        }
        return clamped;
    }

    /**
     * 周期的ヒットチェック。
     * @param level   種別
     * @param tick    現在のtick
     * @return ヒット種別 (0=なし)
     */
    public static int checkPeriodicHit(int level, int tick) {
        // Tick 0 and every multiple of the period hit. Levels 1 and 4 return 1 every 3 and every 2
        // ticks, and levels 2 and 3 return 2 every 60 and every 30 ticks.
        switch (level) {
            case 1: case 4:
                if (tick % (4 - intervalDivisors[level]) != 0) return 0;
                return 1;
            case 2: case 3:
                if (tick % (60 / intervalDivisors[level]) != 0) return 0;
                return 2;
            default:
                return 0;
        }
    }

    /**
     * base * weight * multiplier / 10000 を四捨五入して返す。
     * @param base 基準金額
     * @param weight 重み
     * @param multiplier 乗数
     * @return 計算された金額
     */
    public static long calcLoveTarget(int base, int weight, int multiplier) {
        // base is widened first, so the whole product is computed as a long. For example, 1000 * 3
        // * 150 gives 450000, which returns 45.
        double raw = (long) base * weight * multiplier;
        return Math.round(raw / 10000.0);
    }

    /**
     * 1% の確率で種別を重み付き抽選する。
     * @param rng 乱数
     * @param itemId 除外判定に使う値
     * @return 選択された種別 (なしは 0)
     */
    public static int rollTrouble(Random rng, int itemId) {
        // Only a draw of 99 passes, a 1% chance; otherwise rng is drawn once and 0 is returned.
        if (rng.nextInt(100) >= 99) {
            int[] poolIndices = new int[]{1, 2, 3, 4, 5};
            ArrayList<Integer> pool = new ArrayList<Integer>();

            // Weights 1, 1, 2, 2, 0 build the pool [1, 2, 3, 3, 4, 4]. Types 1 and 2 each come up
            // 1 in 6, types 3 and 4 each 2 in 6, and type 5 never.
            for (int i = 0; i < poolIndices.length; i++) {
                int idx = poolIndices[i];
                int w = drawWeights[idx];
                for (int j = 0; j < w; j++) {
                    pool.add(Integer.valueOf(idx));
                }
            }

            if (pool.size() == 0) return 0;

            // The pick is drawn before exclusion, so the rng is consumed even when the pick is
            // voided. itemId 2-5 voids type itemId - 1, and 6 voids every pick.
            int picked = pool.get(rng.nextInt(pool.size()));

            // 除外条件に当たれば無効
            if ((itemId == 2 && picked == 1) || (itemId == 3 && picked == 2) ||
                    (itemId == 4 && picked == 3) || (itemId == 5 && picked == 4) ||
                    itemId == 6) {
                return 0;
            }
            return picked;
        }
        return 0;
    }

    /**
     * 引数から平均を決める正規分布でランダムなレベルを生成する。
     * @param gachaponLevel 平均の算出に使う値
     * @return ランダムレベル（2-23）
     */
    public static int rollLevelByGachaponLevel(int gachaponLevel) {
        // The mean is gachaponLevel / 2 + 8, capped at 25; for example, 10 gives 13, and odd values
        // give half steps. Sigma 3 is a spread of about 1.7, so a mean of 22 or more puts most of
        // the mass on 23.
        double mean = ((gachaponLevel / 2.0) + 8.0 >= 25.0) ? 25.0 : (gachaponLevel / 2.0) + 8.0;
        double sigma = 3.0;

        int randomValue = GameData.getInstance().getRandom().nextInt(10000000);

        int result = 1;
        int cumulative = 0;

        for (int i = 0; i < 22; i++) {
            double sqrt2sigma = Math.sqrt(2.0 * sigma);
            double upper = (i == 21) ? Float.MAX_VALUE : (i + 1.0 + 0.5);
            double lower = (i == 0) ? (-Float.MAX_VALUE) : (i + 1.0 - 0.5);
            double dev = (lower - mean) / sqrt2sigma;

            cumulative = (int) ((ErrorFunction.erf((upper - mean) / sqrt2sigma) - ErrorFunction.erf(dev))
                    / 2.0 * 10000000 + cumulative);

            if (randomValue <= cumulative || i == 21) {
                result = i + 2;
                break;
            }
        }
        return result;
    }

    // --- ヘルパ ---

    /** 正規分布に従うランダム値 (0-range の範囲) */
    private static int rollSmallDelta(int range) {
        // The mean, range + 1, sits on the last bin's centre, so the full gap is the likeliest
        // step. For range 1, bin 0 holds (1 + erf(-0.5)) / 2, so 0 comes up about 24% of the time
        // and 1 about 76%. Range 0 always returns 0.
        int count = range + 1;
        double mean = (double) (range + 1);
        double sigma = 0.5;

        int randomValue = GameData.getInstance().getRandom().nextInt(10000000);

        int result = 1;
        int cumulative = 0;

        for (int i = 0; i < count; i++) {
            double sqrt2sigma = Math.sqrt(2.0 * sigma);
            double upper = (i == count - 1) ? Float.MAX_VALUE : (i + 1.0 + 0.5);
            double lower = (i == 0) ? (-Float.MAX_VALUE) : (i + 1.0 - 0.5);
            double dev = (lower - mean) / sqrt2sigma;

            cumulative = (int) ((ErrorFunction.erf((upper - mean) / sqrt2sigma) - ErrorFunction.erf(dev))
                    / 2.0 * 10000000 + cumulative);

            if (randomValue <= cumulative || i == count - 1) {
                result = i;
                break;
            }
        }
        return result;
    }

    private static boolean rollPercent(int threshold) {
        // nextInt(100) reaches 100 - threshold for exactly threshold of its 100 values. A
        // threshold of 100 therefore always wins, and 0 or -1 never does.
        return GameData.getInstance().getRandom().nextInt(100) >= (100 - threshold) ? true : false;
    }
}
