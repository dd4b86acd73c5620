/*
 * Reads game master data from a bundled SQLite database and reads and writes per-player progress
 * in a separate user database. Master lists go through AssetDatabaseHelper.openDatabase, while
 * user-table reads and updates go through a new UserDatabaseHelper built by createHelper on each
 * call. Joined views attach the user database to the master connection under the alias userData,
 * LEFT JOIN each master row with its user row, and split every result row by column position into
 * two objects. Each list, lookup and update method opens its own connection and closes it in a
 * finally block, logging an SQLException and returning -1, 0, false, an empty list or null
 * depending on the method. open(Context) must run first so the context and helper fields are set,
 * and close() clears both.
 */
package torritec.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import common.db.AssetDatabaseHelper;
import common.db.UserDatabaseHelper;
import common.log.DebugLog;
import torritec.menu.PrizeOdds;

import java.util.ArrayList;
import java.util.List;

// MARK: - ゲームデータのCRUD操作を管理するクラス
// このクラスは、データベースへの接続・クエリ実行を通じてゲームデータの永続層アクセスを提供する
// 個別のテーブル操作（卵・モンスター・巣など）を担当
public class GameDataStore {

    // シングルトンインスタンス
    private static GameDataStore instance = new GameDataStore();

    /**
     * Returns the instance created when the class loads; the context and helper set by open() live
     * in instance fields, so only calls on that same instance see them.
     */
    public static GameDataStore getInstance() {
        return instance;
    }

    /**
     * Public and empty, so an instance made with new has no context or helper until open(Context)
     * is called on it.
     */
    public GameDataStore() {
    }

    /**
     * Helper for the bundled master database; set by open(), rebuilt when null by most read
     * methods, and set back to null by close().
     */
    private AssetDatabaseHelper databaseHelper = null;
    /**
     * Context handed to every helper built here; it is null before open() and after close(), and
     * helpers built at those times receive null.
     */
    private Context context = null;
    /**
     * Master list queries select every column in ID order; the read helpers below take values by
     * column position, so they depend on the order that SELECT * returns.
     */
    private final String eggListQuery = "SELECT * FROM tblEgg ORDER BY ID ASC";
    /**
     * Templates with %d are filled by String.format with int arguments before running; for
     * example, rank 3 gives WHERE Rank = 3.
     */
    private final String eggIdByRankQuery = "SELECT ID FROM tblEgg WHERE Rank = %d;";
    private final String loveListQuery = "SELECT * FROM tblLove ORDER BY ID ASC";
    private final String nestListQuery = "SELECT * FROM tblNest ORDER BY ID ASC;";
    private final String itemListQuery = "SELECT * FROM tblItem ORDER BY ID ASC";
    private final String monsterListQuery = "SELECT * FROM tblMonster ORDER BY ID ASC;";
    private final String sceneListQuery = "SELECT * FROM tblScene ORDER BY ID ASC;";
    private final String monsterRankSelectQuery = "SELECT ID From tblMonster WHERE Rank = %d;";
    private final String eggMonsterQuery = "SELECT MonsterID FROM tblEggSet WHERE EggID = %d;";
    private final String monsterIdsByRankQuery = "SELECT ID FROM tblMonster WHERE Rank = %d;";
    /**
     * Takes four ints so one pair can match in either column order; filled with a, b, b, a, the
     * pair 5 and 9 matches a row stored as 5 then 9 and a row stored as 9 then 5.
     */
    private final String eggByMonsterPairQuery = "SELECT EggID FROM tblMonsterSet WHERE (MonsterID1 = %d AND MonsterID2 = %d) OR (MonsterID1 = %d AND MonsterID2 = %d);";
    /**
     * listEggUsers uses this filtered form when GameData is not ready, returning only rows whose
     * Count is above zero.
     */
    private final String eggUserOwnedQuery = "SELECT * FROM tblEggUser WHERE Count > 0 ORDER BY ID ASC;";
    /**
     * Unlock updates set Unlock to 1 and stamp UpdateDate with SQLite's current UTC time from
     * datetime('now').
     */
    private final String nestUnlockQuery = "UPDATE tblNestUser SET Unlock = 1, UpdateDate = datetime('now') WHERE NestID = %d";
    private final String sceneUnlockQuery = "UPDATE tblSceneUser SET Unlock = 1, UpdateDate = datetime('now') WHERE SceneID = %d";
    private final String monsterGetCountQuery = "SELECT GetCount FROM tblMonsterUser WHERE MonsterID = %d;";
    /**
     * Unlocks and stores the new GetCount in one statement; the first %d is the count and the
     * second is the monster ID.
     */
    private final String monsterUnlockUpdateQuery = "UPDATE tblMonsterUser SET Unlock = 1, GetCount = %d, UpdateDate = datetime('now') WHERE MonsterID = %d;";
    private final String monsterNewUpdateQuery = "UPDATE tblMonsterUser SET New = %d WHERE MonsterID = %d;";
    private final String eggCountQuery = "SELECT Count FROM tblEggUser WHERE EggID = %d;";
    /**
     * Stores an absolute Count, so a caller reads the old value first and passes the sum.
     */
    private final String eggCountUpdateQuery = "UPDATE tblEggUser SET Count = %d, UpdateDate = datetime('now') WHERE EggID = %d;";
    /**
     * Runs against the user database alone, so it needs no attach.
     */
    private final String unlockedMonsterCountQuery = "SELECT count(*) FROM tblMonsterUser WHERE Unlock = 1;";
    /**
     * The join queries read the master table as t1 and the attached user table as t2. LEFT JOIN
     * keeps every master row and fills the user columns with null when no user row exists, and
     * t1's columns come first in each row.
     */
    private final String nestJoinQuery = "SELECT t1.*, t2.* FROM tblNest t1 LEFT JOIN userData.tblNestUser t2 ON t1.ID = t2.NestID ORDER BY t1.ID ASC;";
    private final String monsterJoinQuery = "SELECT t1.*, t2.* FROM tblMonster t1 LEFT JOIN userData.tblMonsterUser t2 ON t1.ID = t2.MonsterID ORDER BY t1.ID ASC;";
    /**
     * The WHERE on t2.Unlock drops master rows whose user row is missing or locked, because a null
     * Unlock never equals 1.
     */
    private final String unlockedMonsterJoinQuery = "SELECT t1.*, t2.* FROM tblMonster t1 LEFT JOIN userData.tblMonsterUser t2 ON t1.ID = t2.MonsterID WHERE t2.Unlock = 1 ORDER BY t1.ID ASC;";
    private final String sceneJoinQuery = "SELECT t1.*, t2.* FROM tblScene t1 LEFT JOIN userData.tblSceneUser t2 ON t1.ID = t2.SceneID ORDER BY t1.ID ASC;";
    private final String eggUserListQuery = "SELECT * FROM tblEggUser ORDER BY ID ASC;";

    // MARK: - SQLiteカーソルから卵情報エントリを読み取るヘルパーメソッド
    private Egg readEgg(Cursor cursor) {
        // Maps one tblEgg row by position: columns 0 to 6 fill id, name, count, text, width,
        // height and kind. A null column leaves that field at the value the new Egg starts with.
        Egg egg = new Egg();
        if (!cursor.isNull(0))
            egg.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            egg.name = cursor.getString(1);
        if (!cursor.isNull(2))
            egg.count = cursor.getInt(2);
        if (!cursor.isNull(3))
            egg.text = cursor.getString(3);
        if (!cursor.isNull(4))
            egg.width = cursor.getInt(4);
        if (!cursor.isNull(5))
            egg.height = cursor.getInt(5);
        if (!cursor.isNull(6))
            egg.kind = cursor.getInt(6);
        return egg;
    }

    // MARK: - SQLiteカーソルからLove情報を読み取るヘルパーメソッド
    private Summary readLove(Cursor cursor) {
        // Reads five positional columns of a tblLove row into a Summary, with value at index 2 and
        // extra at index 4; null columns are skipped.
        Summary love = new Summary();
        if (!cursor.isNull(0))
            love.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            love.name = cursor.getString(1);
        if (!cursor.isNull(2))
            love.value = cursor.getInt(2);
        if (!cursor.isNull(3))
            love.text = cursor.getString(3);
        if (!cursor.isNull(4))
            love.extra = cursor.getInt(4);
        return love;
    }

    // MARK: - SQLiteカーソルから巣情報を読み取るヘルパーメソッド
    private Nest readNest(Cursor cursor) {
        // Uses the same seven-column layout as readEgg, applied to a tblNest row.
        Nest nest = new Nest();
        if (!cursor.isNull(0))
            nest.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            nest.name = cursor.getString(1);
        if (!cursor.isNull(2))
            nest.count = cursor.getInt(2);
        if (!cursor.isNull(3))
            nest.text = cursor.getString(3);
        if (!cursor.isNull(4))
            nest.width = cursor.getInt(4);
        if (!cursor.isNull(5))
            nest.height = cursor.getInt(5);
        if (!cursor.isNull(6))
            nest.kind = cursor.getInt(6);
        return nest;
    }

    // MARK: - SQLiteカーソルからアイテム情報を読み取るヘルパーメソッド
    private Detail readItem(Cursor cursor) {
        // Reads six positional columns of a tblItem row; cost comes from index 4 and level from
        // index 5.
        Detail item = new Detail();
        if (!cursor.isNull(0))
            item.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            item.name = cursor.getString(1);
        if (!cursor.isNull(2))
            item.value = cursor.getInt(2);
        if (!cursor.isNull(3))
            item.text = cursor.getString(3);
        if (!cursor.isNull(4))
            item.cost = cursor.getInt(4);
        if (!cursor.isNull(5))
            item.level = cursor.getInt(5);
        return item;
    }

    // MARK: - SQLiteカーソルからモンスター情報を読み取るヘルパーメソッド
    private Monster readMonster(Cursor cursor) {
        // Uses the seven-column layout shared with eggs and nests, applied to a tblMonster row.
        Monster feed = new Monster();
        if (!cursor.isNull(0))
            feed.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            feed.name = cursor.getString(1);
        if (!cursor.isNull(2))
            feed.count = cursor.getInt(2);
        if (!cursor.isNull(3))
            feed.text = cursor.getString(3);
        if (!cursor.isNull(4))
            feed.width = cursor.getInt(4);
        if (!cursor.isNull(5))
            feed.height = cursor.getInt(5);
        if (!cursor.isNull(6))
            feed.kind = cursor.getInt(6);
        return feed;
    }

    // MARK: - SQLiteカーソルからシーン情報を読み取るヘルパーメソッド
    private Bonus readScene(Cursor cursor) {
        // Reads a tblScene row into a Bonus with the same six-column layout as readItem.
        Bonus bonus = new Bonus();
        if (!cursor.isNull(0))
            bonus.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            bonus.name = cursor.getString(1);
        if (!cursor.isNull(2))
            bonus.value = cursor.getInt(2);
        if (!cursor.isNull(3))
            bonus.text = cursor.getString(3);
        if (!cursor.isNull(4))
            bonus.cost = cursor.getInt(4);
        if (!cursor.isNull(5))
            bonus.level = cursor.getInt(5);
        return bonus;
    }

    // MARK: - SQLiteカーソルから卵所有情報を読み取るヘルパーメソッド
    private Badge readEggUser(Cursor cursor) {
        // Reads a tblEggUser row with id at 0, count at 1, value at 2 and text at 3, so these
        // positions follow the user table's column order.
        Badge eggUser = new Badge();
        if (!cursor.isNull(0))
            eggUser.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            eggUser.count = cursor.getInt(1);
        if (!cursor.isNull(2))
            eggUser.value = cursor.getInt(2);
        if (!cursor.isNull(3))
            eggUser.text = cursor.getString(3);
        return eggUser;
    }

    // MARK: - ユーザーデータベースヘルパーを生成するヘルパーメソッド
    private UserDatabaseHelper createHelper() {
        // Builds a new user helper from a fresh preset and the current context on every call; each
        // caller closes the database it opens from it.
        DatabasePreset preset = new DatabasePreset();
        return new UserDatabaseHelper(preset, this.context);
    }

    // MARK: - JOIN結果行から巣情報エントリを読み取るヘルパーメソッド
    private NestEntry readNestWithUnlock(Cursor cursor) {
        // Splits one nestJoinQuery row: indexes 0 to 6 are tblNest columns and 7 to 10 are
        // tblNestUser columns. The split holds only while t1.* yields exactly seven columns. With
        // no user row, columns 7 to 10 are null and the Slot keeps its defaults.
        NestEntry nestData = new NestEntry();
        nestData.nest = new Nest();
        if (!cursor.isNull(0))
            nestData.nest.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            nestData.nest.name = cursor.getString(1);
        if (!cursor.isNull(2))
            nestData.nest.count = cursor.getInt(2);
        if (!cursor.isNull(3))
            nestData.nest.text = cursor.getString(3);
        if (!cursor.isNull(4))
            nestData.nest.width = cursor.getInt(4);
        if (!cursor.isNull(5))
            nestData.nest.height = cursor.getInt(5);
        if (!cursor.isNull(6))
            nestData.nest.kind = cursor.getInt(6);
        // Created on every call, so each NestEntry has a non-null slot even when the nest has no
        // user row.
        nestData.slot = new Slot();
        if (!cursor.isNull(7))
            nestData.slot.id = cursor.getInt(7);
        if (!cursor.isNull(8))
            nestData.slot.value = cursor.getInt(8);
        if (!cursor.isNull(9))
            nestData.slot.cost = cursor.getInt(9);
        if (!cursor.isNull(10))
            nestData.slot.text = cursor.getString(10);
        return nestData;
    }

    // MARK: - JOIN結果行からモンスター情報エントリを読み取るヘルパーメソッド
    private MonsterEntry readMonsterWithUnlock(Cursor cursor) {
        // Splits one monster join row: indexes 0 to 6 fill the Monster and 7 to 12 fill the Effect
        // from tblMonsterUser, which again depends on tblMonster giving seven columns.
        MonsterEntry feedData = new MonsterEntry();
        feedData.monster = new Monster();
        if (!cursor.isNull(0))
            feedData.monster.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            feedData.monster.name = cursor.getString(1);
        if (!cursor.isNull(2))
            feedData.monster.count = cursor.getInt(2);
        if (!cursor.isNull(3))
            feedData.monster.text = cursor.getString(3);
        if (!cursor.isNull(4))
            feedData.monster.width = cursor.getInt(4);
        if (!cursor.isNull(5))
            feedData.monster.height = cursor.getInt(5);
        if (!cursor.isNull(6))
            feedData.monster.kind = cursor.getInt(6);
        // Created on every call, so a monster with no user row still gets an Effect whose fields
        // keep their defaults.
        feedData.effect = new Effect();
        if (!cursor.isNull(7))
            feedData.effect.id = cursor.getInt(7);
        if (!cursor.isNull(8))
            feedData.effect.value = cursor.getInt(8);
        if (!cursor.isNull(9))
            feedData.effect.x = cursor.getInt(9);
        if (!cursor.isNull(10))
            feedData.effect.y = cursor.getInt(10);
        if (!cursor.isNull(11))
            feedData.effect.kind = cursor.getInt(11);
        if (!cursor.isNull(12))
            feedData.effect.text = cursor.getString(12);
        return feedData;
    }

    // MARK: - JOIN結果行からシーン情報エントリを読み取るヘルパーメソッド
    private EnvironmentEntry readSceneWithUnlock(Cursor cursor) {
        // Splits one scene join row: tblScene supplies six columns at 0 to 5, so the tblSceneUser
        // columns start at index 6 and fill the Reward up to index 9.
        EnvironmentEntry sceneData = new EnvironmentEntry();
        sceneData.bonus = new Bonus();
        if (!cursor.isNull(0))
            sceneData.bonus.id = cursor.getInt(0);
        if (!cursor.isNull(1))
            sceneData.bonus.name = cursor.getString(1);
        if (!cursor.isNull(2))
            sceneData.bonus.value = cursor.getInt(2);
        if (!cursor.isNull(3))
            sceneData.bonus.text = cursor.getString(3);
        if (!cursor.isNull(4))
            sceneData.bonus.cost = cursor.getInt(4);
        if (!cursor.isNull(5))
            sceneData.bonus.level = cursor.getInt(5);
        // Always present; null user columns from the LEFT JOIN leave its fields at their defaults.
        sceneData.reward = new Reward();
        if (!cursor.isNull(6))
            sceneData.reward.id = cursor.getInt(6);
        if (!cursor.isNull(7))
            sceneData.reward.value = cursor.getInt(7);
        if (!cursor.isNull(8))
            sceneData.reward.cost = cursor.getInt(8);
        if (!cursor.isNull(9))
            sceneData.reward.text = cursor.getString(9);
        return sceneData;
    }

    // MARK: - ランクから卵IDを検索するメソッド
    public int findEggIdByRank(int rank) {
        // Stays -1 when no egg has this rank or when an SQLException is caught.
        int resultId = -1; // 初期化

        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                // A helper built lazily here takes this.context, which is null unless open() ran
                // first.
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            db = this.databaseHelper.openDatabase();

            // クエリの準備
            String query = String.format(this.eggIdByRankQuery, rank);
            // String.format has inserted the rank; for example, rank 2 runs SELECT ID FROM tblEgg
            // WHERE Rank = 2;.
            DebugLog.info(query);
            Cursor cursor = db.rawQuery(query, null);

            // 結果の取得
            while (cursor.moveToNext()) {
                // Each row overwrites resultId, so when several eggs share a rank the last row the
                // cursor yields wins. The query has no ORDER BY, so SQLite decides that order.
                if (!cursor.isNull(0))
                    resultId = cursor.getInt(0);
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                // Closing in finally also runs after a caught SQLException, so the connection
                // opened above is released on both paths.
                DebugLog.info("closed");
                db.close();
            }
        }
        return resultId;
    }

    // MARK: - データベースを準備する
    public void open(Context context) {
        // Stores the context first, because the helper built next and every later helper read it
        // from this field.
        this.context = context;
        DatabasePreset preset = new DatabasePreset();
        // Each call builds a new helper and replaces the one held in the field.
        this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
        // prepare() turns a failed copy into an Error, which stops the caller.
        this.databaseHelper.prepare();
    }

    // MARK: - 卵所有数を増分するメソッド
    public boolean addEggCount(int eggId, int amount) {
        SQLiteDatabase db = null;
        // Stays true unless an SQLException is caught, so true does not mean a row was changed.
        boolean ok = true;

        // データベース接続
        try {
            // データベース接続
            DebugLog.info("open");
            // tblEggUser is read and written through a fresh user helper, not through the master
            // database helper.
            UserDatabaseHelper helper = createHelper();
            db = helper.getWritableDatabase();

            // 現在の所有数を取得するクエリ
            String selectQuery = String.format(this.eggCountQuery, eggId);
            DebugLog.info(selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Stays 0 when the egg has no row; the UPDATE below then matches nothing and nothing
            // is stored.
            int currentCount = 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(0))
                        currentCount = cursor.getInt(0);
                }
                cursor.close();
            }

            // 所有数を加算して更新
            String query = String.format(this.eggCountUpdateQuery, currentCount + amount, eggId);
            DebugLog.info(query);
            // Stores currentCount + amount as an absolute value: a Count of 2 with amount 3
            // becomes 5. A negative amount lowers the count, and nothing here keeps it at or above
            // zero.
            if (query != null)
                db.execSQL(query);
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
            ok = false;
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return ok;
    }

    // MARK: - 卵一覧を取得するメソッド
    public List listEggs() {
        // Returns an empty list, not null, when the table has no rows or the query fails.
        List items = new ArrayList<Egg>();

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // クエリ実行
            DebugLog.info(this.eggListQuery);
            // Rows arrive in ascending ID order, so list positions follow IDs.
            Cursor cursor = db.rawQuery(this.eggListQuery, null);

            // 結果の処理
            while (cursor.moveToNext()) {
                items.add(readEgg(cursor));
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return items;
    }

    // MARK: - Love一覧を取得するメソッド
    public List listLoves() {
        // Follows the same pattern as listEggs over tblLove; a failure leaves the list empty.
        List items = new ArrayList<Summary>();

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // クエリ実行
            DebugLog.info(this.loveListQuery);
            Cursor cursor = db.rawQuery(this.loveListQuery, null);

            // 結果の処理
            while (cursor.moveToNext()) {
                items.add(readLove(cursor));
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return items;
    }

    // MARK: - 巣一覧を取得するメソッド
    public List listNests() {
        List items = new ArrayList<Nest>();

        // データベース接続
        SQLiteDatabase db = null;
        // open() must run before this method, because it uses databaseHelper without the null
        // check the other list methods have. A null helper raises a NullPointerException, which
        // the SQLException catch does not handle.
        try {
            // データベース接続
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // クエリ実行
            DebugLog.info(this.nestListQuery);
            Cursor cursor = db.rawQuery(this.nestListQuery, null);

            // 結果の処理
            while (cursor.moveToNext()) {
                items.add(readNest(cursor));
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return items;
    }

    // MARK: - 巣解放時に永続データを更新するメソッド
    public boolean unlockNest(int nestId) {
        SQLiteDatabase db = null;
        // Returns false only when an SQLException is caught; an ID with no tblNestUser row still
        // returns true.
        boolean ok = true;

        // データベース接続
        try {
            // データベース接続
            DebugLog.info("open");
            // The write goes through a fresh user helper, and the master database is not opened.
            UserDatabaseHelper helper = createHelper();
            db = helper.getWritableDatabase();

            // クエリ実行
            String query = String.format(this.nestUnlockQuery, nestId);
            DebugLog.info(query);
            if (query != null)
                db.execSQL(query);
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
            ok = false;
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return ok;
    }

    // MARK: - アイテム一覧を取得するメソッド
    public List listItems() {
        // Uses the same read pattern over tblItem; the result is empty, never null, on failure.
        List items = new ArrayList<Detail>();

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // クエリ実行
            DebugLog.info(this.itemListQuery);
            Cursor cursor = db.rawQuery(this.itemListQuery, null);

            // 結果の処理
            while (cursor.moveToNext()) {
                items.add(readItem(cursor));
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return items;
    }

    // MARK: - モンスター一覧を取得するメソッド
    public List listMonsters() {
        // Uses the same read pattern over tblMonster, mapping each row with readMonster.
        List items = new ArrayList<Monster>();

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // クエリ実行
            DebugLog.info(this.monsterListQuery);
            Cursor cursor = db.rawQuery(this.monsterListQuery, null);

            // 結果の処理
            while (cursor.moveToNext()) {
                items.add(readMonster(cursor));
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return items;
    }

    // MARK: - シーン一覧を取得するメソッド
    public List listScenes() {
        // Uses the same read pattern over tblScene, mapping each row into a Bonus.
        List items = new ArrayList<Bonus>();

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // クエリ実行
            DebugLog.info(this.sceneListQuery);
            Cursor cursor = db.rawQuery(this.sceneListQuery, null);

            // 結果の処理
            while (cursor.moveToNext()) {
                items.add(readScene(cursor));
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return items;
    }

    // MARK: - 選択中の卵とLoveの値から求めたランクのモンスター番号を取得するメソッド
    public int queryNextMonsterId() {

        // Reads the current selections from the GameData singleton before opening the database;
        // the egg's count and the summary's value are the two inputs to the rank.
        List headers = GameData.getInstance().getEggs();
        int hatched = 0;
        // The index must lie inside the list; otherwise hatched stays 0, as it also does when
        // getEggs returns null.
        if ((headers != null) && (headers.size() > GameData.getInstance().selectedEggIndex) && (GameData.getInstance().selectedEggIndex >= 0)) {
            Egg header = (Egg) headers.get(GameData.getInstance().selectedEggIndex);
            hatched = header.count;
        }
        // The same bounds rule applies to the selected summary: star stays 0 when the list is null
        // or the index is out of range.
        List summaries = GameData.getInstance().getSummaries();
        int star = 0;
        if ((summaries != null) && (summaries.size() > GameData.getInstance().selectedSummaryIndex) && (GameData.getInstance().selectedSummaryIndex >= 0)) {
            Summary summary = (Summary) summaries.get(GameData.getInstance().selectedSummaryIndex);
            star = summary.value;
        }

        // Returned unchanged when no monster has the computed rank or the query fails.
        int resultId = -1; // 初期化

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // 選択中の巣の値を読み取る（ランクには使用しない）
            int nIndex = GameData.getInstance().selectedNestIndex;
            List items = GameData.getInstance().getNests();
            int dura = 0;
            if ((items != null) && (items.size() > nIndex) && (nIndex >= 0)) {
                Nest n = (Nest) items.get(nIndex);
                dura = n.count;
            }

            // 卵とLoveの値からランクを求める
            int rank = PrizeOdds.computeMonsterRank(hatched, star);

            // クエリの準備
            String query = String.format(this.monsterIdsByRankQuery, rank);
            // PrizeOdds.computeMonsterRank(hatched, star) picked the rank, and the query lists
            // every monster ID of that rank; for example, a rank of 4 runs SELECT ID FROM
            // tblMonster WHERE Rank = 4;.
            DebugLog.info(query);
            Cursor cursor = db.rawQuery(query, null);

            // 結果の取得
            while (cursor.moveToNext()) {
                // Each row overwrites resultId, so only one ID of that rank comes back: the last
                // one the cursor yields.
                if (!cursor.isNull(0))
                    resultId = cursor.getInt(0);
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("closed");
                db.close();
            }
        }
        return resultId;
    }

    // MARK: - モンスターのNewフラグを更新するメソッド
    public boolean setMonsterNew(int newFlag, int monsterId) {
        // newFlag is written unchanged into the New column. The result is true even if no row
        // matched.
        boolean ok = true;

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            DebugLog.info("open");
            UserDatabaseHelper helper = createHelper();
            db = helper.getWritableDatabase();

            // クエリ実行
            String query = String.format(this.monsterNewUpdateQuery, newFlag, monsterId);
            DebugLog.info(query);
            if (query != null)
                db.execSQL(query);
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
            ok = false;
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return ok;
    }

    // MARK: - モンスター取得数を取得するメソッド
    public int getMonsterGetCount(int monsterId) {
        // Returns 0 both when the monster has no tblMonsterUser row and when the read fails, so
        // callers cannot tell these cases apart.
        int getCount = 0;

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            DebugLog.info("open");
            UserDatabaseHelper helper = createHelper();
            db = helper.getWritableDatabase();

            // クエリ実行
            String query = String.format(this.monsterGetCountQuery, monsterId);
            DebugLog.info(query);
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(0))
                        getCount = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return getCount;
    }

    // MARK: - モンスターを解放し取得数を1増やすメソッド
    public boolean incrementMonsterGetCount(int monsterId) {
        SQLiteDatabase db = null;
        boolean ok = true;

        // データベース接続
        try {
            // データベース接続
            DebugLog.info("open");
            UserDatabaseHelper helper = createHelper();
            db = helper.getWritableDatabase();

            // 既存の数を取得
            String selectQuery = String.format(this.monsterGetCountQuery, monsterId);
            DebugLog.info(selectQuery);
            Cursor cursor = db.rawQuery(selectQuery, null);
            // A missing row or null GetCount counts as 0, so the first call stores 1; a stored 4
            // becomes 5.
            int getCount = 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(0))
                        getCount = cursor.getInt(0);
                }
                cursor.close();
            }

            // 数を更新
            String query = String.format(this.monsterUnlockUpdateQuery, getCount + 1, monsterId);
            DebugLog.info(query);
            // Unlock is set to 1 in the same UPDATE, so repeat calls keep the monster unlocked and
            // only raise GetCount. If no user row exists, the UPDATE changes nothing and ok stays
            // true.
            if (query != null)
                db.execSQL(query);
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
            ok = false;
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return ok;
    }

    // MARK: - ユーザーデータを結合したモンスター一覧を取得するメソッド
    // アタッチに失敗した場合や結果がない場合はnullを返す
    public List listMonstersWithUser() {
        // Starts as null and is allocated only on the first row, so the result is null when the
        // attach fails or the join returns nothing. Callers must check for null rather than for an
        // empty list.
        ArrayList items = null;

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // ATTACHしてJOINクエリ実行
            boolean attached = attachUserData(db);
            // The join names userData.tblMonsterUser, so it runs only after the user database is
            // attached to this connection.
            if (attached) {
                DebugLog.info(this.monsterJoinQuery);
                Cursor cursor = db.rawQuery(this.monsterJoinQuery, null);

                // 結果の処理
                while (cursor.moveToNext()) {
                    if (items == null)
                        items = new ArrayList<MonsterEntry>();
                    items.add(readMonsterWithUnlock(cursor));
                }
                if (cursor != null)
                    cursor.close();
            }
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("closed");
                db.close();
            }
        }
        return items;
    }

    // MARK: - 卵所有一覧を取得するメソッド
    public List listEggUsers() {
        // Returns an empty list, never null, when there are no rows or the query fails.
        List items = new ArrayList<Badge>();

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // tblEggUser is read from the user database through a fresh helper.
            UserDatabaseHelper helper = createHelper();
            db = helper.getDatabase();

            // The query follows GameData.ready: when ready, every tblEggUser row is read;
            // otherwise only rows with Count above zero are read.
            String query = this.eggUserOwnedQuery;
            if (GameData.getInstance().ready)
                query = this.eggUserListQuery;
            DebugLog.info(query);
            Cursor cursor = db.rawQuery(query, null);

            // 結果の処理
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A row whose first column is null is skipped instead of becoming a Badge with
                    // a default id.
                    if (!cursor.isNull(0))
                        items.add(readEggUser(cursor));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return items;
    }

    // MARK: - ユーザーデータベースをアタッチするヘルパーメソッド
    public boolean attachUserData(SQLiteDatabase db) {
        // Attaches the user database to the given connection under the alias userData, which every
        // join query refers to. Returns false if opening the user database or running ATTACH
        // throws an SQLException.
        boolean success = true;
        UserDatabaseHelper helper = createHelper();
        SQLiteDatabase userDb = null;
        try {
            // The first open checks whether the user database can be opened at all; a failure
            // marks the attach as failed.
            userDb = helper.getDatabase();
        } catch (SQLException e) {
            userDb = null;
            success = false;
        }
        if (userDb != null)
            userDb.close();
        // Opened a second time to supply the file path for the ATTACH statement, then closed once
        // the statement has run.
        userDb = helper.getDatabase();
        if (userDb != null) {
            // ユーザーDBをアタッチ
            String query = String.format("ATTACH DATABASE \"%s\" AS userData", userDb.getPath());
            // The attachment belongs to db and lasts only while that connection stays open, so it
            // ends when the caller closes db.
            try {
                db.execSQL(query);
            } catch (SQLException e) {
                success = false;
            }
            // Only the separate user connection is closed here; the attachment on db stays in
            // place.
            userDb.close();
        } else
            success = false;
        return success;
    }

    // MARK: - ユーザーデータを結合した巣一覧を取得するメソッド
    public List listNestsWithUnlock() {
        // Returns null when the attach fails or no rows come back, as listMonstersWithUser does.
        ArrayList items = null;

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // ATTACHしてJOINクエリ実行
            boolean attached = attachUserData(db);
            if (attached) {
                DebugLog.info(this.nestJoinQuery);
                Cursor cursor = db.rawQuery(this.nestJoinQuery, null);

                // 結果の処理
                while (cursor.moveToNext()) {
                    // Each row becomes one NestEntry, and the LEFT JOIN keeps nests that have no
                    // user row.
                    if (items == null)
                        items = new ArrayList<NestEntry>();
                    items.add(readNestWithUnlock(cursor));
                }
                if (cursor != null)
                    cursor.close();
            }
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("closed");
                db.close();
            }
        }
        return items;
    }

    // MARK: - 解放されたモンスター一覧を取得するメソッド
    public List listUnlockedMonsters() {
        ArrayList items = null;

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // ATTACHしてJOINクエリ実行
            boolean attached = attachUserData(db);
            if (attached) {
                DebugLog.info(this.unlockedMonsterJoinQuery);
                // Only monsters whose user row has Unlock = 1 appear, and the result is null when
                // none do.
                Cursor cursor = db.rawQuery(this.unlockedMonsterJoinQuery, null);

                // 結果の処理
                while (cursor.moveToNext()) {
                    if (items == null)
                        items = new ArrayList<MonsterEntry>();
                    items.add(readMonsterWithUnlock(cursor));
                }
                if (cursor != null)
                    cursor.close();
            }
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("closed");
                db.close();
            }
        }
        return items;
    }

    // MARK: - 解放された数を取得するメソッド
    public int countUnlockedMonsters() {
        // Stays 0 when the query fails or the helper returns no database.
        int count = 0;

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            DebugLog.info("open");
            UserDatabaseHelper helper = createHelper();
            db = helper.getDatabase();

            // クエリ実行
            if (db != null) {
                // count(*) yields exactly one row, so the loop reads a single value.
                DebugLog.info(this.unlockedMonsterCountQuery);
                Cursor cursor = db.rawQuery(this.unlockedMonsterCountQuery, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (!cursor.isNull(0))
                            count = cursor.getInt(0);
                    }
                    cursor.close();
                }
            }
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return count;
    }

    // MARK: - ユーザーデータを結合したシーン一覧を取得するメソッド
    public List listScenesWithUnlock() {
        // Returns null when the attach fails or the join returns no rows, not an empty list.
        ArrayList items = null;

        // データベース接続
        SQLiteDatabase db = null;
        try {
            // データベース接続
            if (this.databaseHelper == null) {
                DatabasePreset preset = new DatabasePreset();
                this.databaseHelper = new AssetDatabaseHelper(preset, this.context);
            }
            DebugLog.info("open");
            // AssetDatabaseHelperの既存メソッドを使用してデータベースを開きます
            db = this.databaseHelper.openDatabase();

            // ATTACHしてJOINクエリ実行
            boolean attached = attachUserData(db);
            if (attached) {
                DebugLog.info(this.sceneJoinQuery);
                Cursor cursor = db.rawQuery(this.sceneJoinQuery, null);

                // 結果の処理
                while (cursor.moveToNext()) {
                    if (items == null)
                        items = new ArrayList<EnvironmentEntry>();
                    // Scene rows are mapped by readSceneWithUnlock, with user columns starting at
                    // index 6.
                    items.add(readSceneWithUnlock(cursor));
                }
                if (cursor != null)
                    cursor.close();
            }
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("closed");
                db.close();
            }
        }
        return items;
    }

    // MARK: - シーンを解放するメソッド
    public boolean unlockScene(int sceneId) {
        SQLiteDatabase db = null;
        // Returns true unless an SQLException is caught, even when no tblSceneUser row matches
        // sceneId.
        boolean ok = true;

        // データベース接続
        try {
            // データベース接続
            DebugLog.info("open");
            UserDatabaseHelper helper = createHelper();
            db = helper.getWritableDatabase();

            // クエリ実行
            String query = String.format(this.sceneUnlockQuery, sceneId);
            DebugLog.info(query);
            if (query != null)
                db.execSQL(query);
        } catch (SQLException e) {
            DebugLog.error(e.getMessage());
            ok = false;
        } finally {
            // finallyブロックでcloseを確実に実行
            if (db != null) {
                DebugLog.info("close");
                db.close();
            }
        }
        return ok;
    }

    // MARK: - データベースを閉じるメソッド
    public void close() {
        // データベース接続を閉じる
        if ((this.databaseHelper != null)) {
            // Closes the asset helper and then drops it, so a later read method builds a new one;
            // open() must run again first, or that new helper gets a null context.
            this.databaseHelper.close();
            this.databaseHelper = null;
        }

        // contextの参照を外す
        this.context = null;
    }

    // MARK: - ガベージコレクションでオブジェクトが解放される前の処理
    @Override
    protected void finalize() {
        // データベース接続を閉じる
        this.close();
    }

}
