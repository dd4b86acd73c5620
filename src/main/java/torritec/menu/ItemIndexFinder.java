package torritec.menu;

import java.util.List;

import torritec.data.Badge;
import torritec.data.MonsterEntry;

/**
 * リスト要素から指定のインデックスを取得するヘルパー。
 */
public class ItemIndexFinder {

    /**
     * List を走査して Badge の count が itemId と一致するインデックスを返す。
     * @param list            走査対象の List
     * @param itemId          検索する値
     * @return 見つからなければリスト末尾のインデックス (list が null なら -1)
     */
    public static int indexOfItemById(List list, int itemId) {

        // A miss returns the last index, the same value a match on the last element gives. An
        // empty or null list gives -1. The first match wins, and every element must be a Badge or
        // the loop throws ClassCastException.
        int last = (list != null) ? list.size() - 1 : -1;
        if (list != null) {
            int result = 0;
            for (Badge e : (List<Badge>) list) {
                if (e.count != itemId) {
                    result++;
                    continue;
                }
                return result;
            }
        }
        return last;
    }

    /**
     * MonsterEntry リストから id が一致するインデックスを返す。
     * @param entries エントリリスト
     * @param monsterId 検索する id
     * @return 見つからなければ -1
     */
    public static int indexOfEntryById(List entries, int monsterId) {

        // The first match wins. Each element must be a MonsterEntry with a non-null monster.
        if (entries != null) {
            int result = 0;
            for (MonsterEntry e : (List<MonsterEntry>) entries) {
                if (e.monster.id != monsterId) {
                    result++;
                    continue;
                }
                return result;
            }
        }
        return -1;
    }
}
