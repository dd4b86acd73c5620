/*
 * Supplies the database settings used when the local SQLite store is created: a package name, a
 * base name, and the SQL run on first creation. getInitStatements builds four per-user tables and
 * seeds one row per egg, nest, monster and scene ID, starting at 1. The CREATE TABLE statements
 * come before the INSERTs that fill those tables.
 */
package torritec.data;

import common.db.DatabaseConfig;
import java.util.ArrayList;
import java.util.List;

public class DatabasePreset extends DatabaseConfig {
  /**
   * パッケージ名の取得.
   * <p>
   * データベースのパッケージ名を取得します。
   * </p>
   * @return データベースのパッケージ名
   */
  @Override
  public String getPackageName() {
    return "jp.co.telvivio.torritec";
  }
  
  /**
   * ベース名の取得.
   * <p>
   * データベースのベース名を取得します。
   * </p>
   * @return データベースのベース名
   */
  @Override
  public String getBaseName() {
    return "TorriTecDBPreset";
  }
  
  /**
   * 挿入する初期データの取得.
   * <p>
   * 初めてデータベースが作成された際に、最初に挿入する初期データを取得します。
   * </p>
   * @return 初期データ
   */
  @Override
  public String[] getInitStatements() {
    List<String> initStatement = new ArrayList<String>();
    
    // -------------------
    // テーブルの作成
    // -------------------
    // モンスタデータテーブル 
    initStatement.add("CREATE TABLE tblMonsterUser (ID INTEGER PRIMARY KEY, MonsterID INTEGER, " +
                      "Unlock INTEGER, GetCount INTEGER, New INTEGER, UpdateDate TEXT);");
    // 巣データテーブル
    initStatement.add("CREATE TABLE tblNestUser (ID INTEGER PRIMARY KEY, NestID INTEGER, " +
                      "Unlock INTEGER, UpdateDate TEXT);");
    // 広場データテーブル
    initStatement.add("CREATE TABLE tblSceneUser (ID INTEGER PRIMARY KEY, SceneID INTEGER, " +
                      "Unlock INTEGER, UpdateDate TEXT);");
    // 卵データテーブル
    initStatement.add("CREATE TABLE tblEggUser (ID INTEGER PRIMARY KEY, EggID INTEGER, " +
                      "Count INTEGER, UpdateDate TEXT);");

    // -------------------
    // データの挿入
    // -------------------
    // 卵データ
    for (int i = 0; i < 26; i++) {
      // Egg IDs run 1 to 26, and only egg 1 starts with Count 1. For example, i=0 gives VALUES (1,
      // 1, datetime('now')). ID is left out, so SQLite fills the INTEGER PRIMARY KEY itself.
      String insertEggUser = String.format("INSERT INTO tblEggUser (EggID, Count, UpdateDate) "
          + "VALUES (%d, %d, datetime('now'))", i + 1, (i == 0) ? 1 : 0);
      initStatement.add(insertEggUser);
    }
    
    // 巣データ
    for (int i = 0; i < 8; i++) {
      // Nest IDs run 1 to 8, and only nest 1 starts with Unlock set to 1.
      String insertNestUser = String.format("INSERT INTO tblNestUser (NestID, Unlock, UpdateDate) "
          + "VALUES (%d, %d, datetime('now'))", i + 1, (i == 0) ? 1 : 0);
      initStatement.add(insertNestUser);
    }
    
    // モンスターデータ
    for (int i = 0; i < 54; i++) {
      // All 54 monsters start with Unlock 0 and GetCount 0. The New column is not given, so it
      // stays NULL.
      String insertMonsterUser = String.format("INSERT INTO tblMonsterUser (MonsterID, Unlock, "
                                                      + "GetCount, UpdateDate)"
                                      + " VALUES (%d, 0, 0, datetime('now'))", i + 1);
      initStatement.add(insertMonsterUser);
    }
    
    // 広場データ
    for (int i = 0; i < 7; i++) {
      // Scene IDs run 1 to 7, and only scene 1 starts unlocked.
      String insertSceneUser = String.format("INSERT INTO tblSceneUser (SceneID, Unlock, UpdateDate) "
                                   + "VALUES (%d, %d, datetime('now'))", i + 1, (i == 0) ? 1 : 0);
      initStatement.add(insertSceneUser);
    }
    
    // 配列に変換して返却
    String[] toReturn = initStatement.toArray(new String[]{});
    // toArray has already copied the statements into a new array, so clearing the list leaves the
    // returned array intact.
    initStatement.clear();
    return toReturn;
  }
}
