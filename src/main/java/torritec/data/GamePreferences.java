package torritec.data;

import android.content.SharedPreferences;
import common.prefs.PreferencesHolder;

/**
 * Typed accessors over one SharedPreferences file. While prefs is null, every getter returns a
 * fixed default and every setter writes nothing, so a value set then is lost without notice.
 */
public class GamePreferences extends PreferencesHolder {

  /** インスタンス */
  private static GamePreferences instance = null;
  
  /**
   * インスタンスの取得.
   * <p>
   * TamaPon用のPreferencesを取得します.
   * </p>
   * @return インスタンス
   */
  public static GamePreferences getInstance() {
    // Created on the first call and returned unchanged on every later call.
    if (instance == null) {
      instance = new GamePreferences();
    }
    return instance;
  }
  
  /**
   * 終了フラグの取得(初期ウィンドウ用).
   * <p>
   * 初期ウィンドウで卵を選択するメッセージが終了しているか調べます.
   * </p>
   * @return true:終了 false:未終了
   */
  public boolean getFinishedSelectEggMessage() {
    if (prefs != null) {
      // Reads false until setFinishedSelectEggMessage(true) has been stored.
      return prefs.getBoolean(finishedSelectEggMessageKey, false);
    }
    return false;
  }
  
  /**
   * 終了フラグの取得(初期ウィンドウ用).
   * <p>
   * 初期ウィンドウでトラブル対処を行うメッセージが終了しているか調べます.
   * </p>
   * @return true:終了 false:未終了
   */
  public boolean getFinishedAttackTroubleMessage() {
    if (prefs != null) {
      // Reads false until setFinishedAttackTroubleMessage(true) has been stored.
      return prefs.getBoolean(finishedAttackTroubleMessageKey, false);
    }
    return false;
  }
  
  /**
   * 終了フラグの取得(初期ウィンドウ用).
   * <p>
   * 初期ウィンドウでペアリングを行うメッセージが終了しているか調べます.
   * </p>
   * @return true:終了 false:未終了
   */
  public boolean getFinishedSelectPairMessage() {
    if (prefs != null) {
      // Reads false until setFinishedSelectPairMessage(true) has been stored.
      return prefs.getBoolean(finishedSelectPairMessageKey, false);
    }
    return false;
  }
  
  /**
   * 最後に生まれたモンスターIDの取得.
   * <p>
   * 最後に生まれたモンスターIDを取得します。
   * </p>
   * @return モンスターID(誕生したモンスターが無い、取得に失敗した場合は0)
   */
  public int getBornedMonsterId() {
    if (prefs != null) {
      // 0 stands for no monster born yet, and is also returned when prefs is null.
      return prefs.getInt(bornedMonsterIdKey, 0);
    }
    return 0;
  }
  
  /**
   * おめでとうダイアログの表示設定の取得.
   * <p>
   * おめでとうダイアログを表示すべきか取得します.
   * </p>
   * @return true:表示 false:未表示
   */
  public boolean getShowCongratulationDlg() {
    if (prefs != null) {
      // The dialog flag reads false until it is set to true.
      return prefs.getBoolean(showCongratulationDlgKey, false);
    }
    return false;
  }
  
  // 変数定義
  // Preferenceファイル名
  private final String prefsFileName = "DOL_TamaDePon_Pref";
  // Preference接頭子～ここから～
  private final String userIdKey = "UserID'sKey"; // ユーザID
  /**
   * These strings are the keys the values are saved under. Changing one, even by a single
   * character or space, orphans the saved value, and the getter falls back to its default.
   */
  private final String finTimeEggKey = "FinTimeForEgg'sKey"; // 卵の取得までの時間
  private final String finTimeFarmKey = "FinTimeForFarm'sKey"; // 卵の育成時間
  private final String selectedEggIdKey = "SelectedEggID'sKey"; // 取得した卵ID
  private final String selectedLoveIdKey = "SelectedLoveID'sKey"; // おやつID
  private final String selectedNestIdKey = "SelectedNestID'sKey"; // 巣ID
  private final String selectedItemIdKey = "SelectedItemID'sKey"; // 能力アップアイテム
  private final String selectedPair1IdKey = "SelectedPair1ID'sKey"; // ペア1ＩＤ
  private final String selectedPair2IdKey = "SelectedPair2ID'sKey"; // ペア2ＩＤ
  private final String selectedEnvironmentIdKey = "SelectedEnvironmentID'sKey"; // 環境ID
  private final String bornEggIdKey = "BornEggID'sKey"; // 生まれた卵ID
  // 各状態のタイムリミット
  private final String progressEnergyKey = "ProgressEnergy'sKey"; // 能力アップ
  private final String progressLoveKey = "ProgressLove'sKey"; // 友情パワー
  private final String progressItemKey = "ProgressItem'sKey"; // 能力アップアイテム
  private final String progressPairKey = "ProgressPair'sKey"; // ペアリング
  // トラブル
  private final String kindOfTroubleKey = "KindOfTrouble'sKey"; // トラブルの種類
  private final String termOfTroubleKey = "TermOfTrouble'sKey"; // トラブルの持続時間
  //"Dコイン"の所有数
  private final String haveDCoinNumKey = "HaveDCoinONumL'sKey";
  
  //ユーザの設定、情報など
  private final String soundSwitchKey = "SoundSwitch'sKey"; // サウンド設定
  // コード入力・招待関連
  private final String inputCodeKey = "InputCode'sKey";
  private final String invitationCountKey = "InvitationCount'sKey";
  /**
   * The stored key text is spelled differently from the field name. It must stay as written, or
   * existing counts can no longer be read.
   */
  private final String receivedCountKey = "RecievedCount'sKey";
  // ガチャポン関連のレベルと回転数
  private final String lvOfGachaponKey = "LvOfGachapon's Key";  // ガチャポンレベル
  private final String numOfGachaponKey = "NumOfGachapon's Key";// ガチャポン回転数
  // 終了フラグ
  private final String finishedSelectEggMessageKey = "FinishedSelectEggMessage'sKey"; // 卵選択メッセージ終了
  private final String finishedAttackTroubleMessageKey = "FinishedAttackTroubleMessage'sKey"; // トラブル対処メッセージ終了
  private final String finishedSelectPairMessageKey = "FinishedSelectPairMessage'sKey"; // ペア選択メッセージ終了
  // 最後に生まれたモンスターID
  private final String bornedMonsterIdKey = "BornedMonsterID'sKey";
  // おめでとうダイアログ表示設定
  private final String showCongratulationDlgKey = "ShowCongratulationDlg";
  // Preference接頭子～ここまで～
  
  /**
   * Preference名の取得.
   * <p>
   * TamaPon用設定ファイルの名前を取得します.
   * <p>
   * @return 設定ファイルの名前
   */
  @Override
  public String getPreferencesName() {
    // Renaming this file makes the app start from an empty preferences file, with every getter at
    // its default.
    return prefsFileName;
  }
  
  /**
   * 選択した卵IDの設定.
   * <p>
   * 選択した卵ID(育成対象の卵ID)の設定します。
   * </p>
   * @param eid 卵ID(-1の場合は未設定状態)
   */
  public void setSelectedEggId(int eid) {
    // Pass -1 to clear the selection, which matches getSelectedEggId's unset default.
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(selectedEggIdKey, eid);
      // commit writes synchronously on the calling thread, so the value is persisted before the
      // method returns.
      edit.commit();
    }
  }
  
  /**
   * 卵の取得までに掛かる時間の設定.
   * <p>
   * 卵を選択している場合に、その卵の取得までに必要な時間を保存します。
   * </p>
   * @param millsec 時間(ミリ秒)
   */
  public void setFinTimeForEgg(long millsec) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putLong(finTimeEggKey, millsec);
      edit.commit();
    }
  }
  
  /**
   * ユーザIDの設定.
   * <p>
   * ユーザIDを保存します。
   * </p>
   * @param userId ユーザID
   */
  public void setUserId(String userId) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putString(userIdKey, userId);
      edit.commit();
    }
  }
  
  /**
   * サウンドスイッチの設定.
   * <p>
   * ＢＧＭ・ＳＥの再生状態(Onになっているか、Offになっているか)を設定します。
   * </p>
   * @param isOn true:オン  false:オフ
   */
  public void setSoundSwitch(boolean isOn) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putBoolean(soundSwitchKey, isOn);
      edit.commit();
    }
  }
    
  /**
   * 選択したおやつIDの設定.
   * <p>
   * 選択したおやつIDの設定します。
   * </p>
   * @param lid おやつID(0の場合は未設定状態)
   */
  public void setSelectedLoveId(int lid) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(selectedLoveIdKey, lid);
      edit.commit();
    }
  }
  
  /**
   * 育成時間の設定.
   * <p>
   * 卵を育成してから、育成終了までに必要な時間を保存します。
   * </p>
   * @param millsec 時間(ミリ秒)
   */
  public void setFinTimeForFarm(long millsec) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putLong(finTimeFarmKey, millsec);
      edit.commit();
    }
  }
  
  /**
   * ユーザがコードを入力したかの設定.
   * <p>
   * ユーザがコード入力したかの有無設定します。
   * </p>
   * @param set 有無(true or false)
   */
  public void setInputCode(boolean set) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putBoolean(inputCodeKey, set);
      edit.commit();
    }
  }

  /**
   * ユーザIDの取得.
   * <p>
   * 保存されたユーザIDを取得します。
   * </p>
   * @return ユーザID(保存されていなかった場合はnull)
   */
  public String getUserId() {
    String result = null;
    if (prefs != null) {
      // Returns null both when no ID was ever saved and when prefs is null.
      result = prefs.getString(userIdKey, null);
    }
    return result;
  }
  
  /**
   * 選択した巣IDの設定.
   * <p>
   * 選択した巣IDの設定します。
   * </p>
   * @param nid 巣ID(0の場合は未設定状態)
   */
  public void setSelectedNestId(int nid) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(selectedNestIdKey, nid);
      edit.commit();
    }
  }
  
  /**
   * 能力アップのタイムリミットの設定.
   * <p>
   * 能力アップ状態の残り時間を保存します。
   * </p>
   * @param millsec 時間(ミリ秒)
   */
  public void setProgressEnergy(long millsec) {
    // Storing -1 makes getProgressEnergy report the same value it gives when nothing is stored.
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putLong(progressEnergyKey, millsec);
      edit.commit();
    }
  }
  
  /**
   * 終了フラグの設定(初期ウィンドウ用).
   * <p>
   * 初期ウィンドウで卵を選択するメッセージが終了しているかを設定します.
   * </p>
   * @param finished true:終了 false:未終了
   */
  public void setFinishedSelectEggMessage(boolean finished) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putBoolean(finishedSelectEggMessageKey, finished);
      edit.commit();
    }
  }
  
  /**
   * 卵の取得までに掛かる時間の取得.
   * <p>
   * 卵の取得終了時間を取得します.
   * <p>
   * @return 卵の取得終了時間(ミリ秒)
   */
  public long getFinTimeForEgg() {
    // With nothing stored, the finish time is the current time. A remaining time computed as
    // finish minus now then comes out near 0, not negative or huge. Example: nothing stored, now =
    // 1,000,000 → returns 1,000,000, and the remaining time is 0.
    long currentTime = System.currentTimeMillis();
    long finTime = currentTime;
    if (prefs != null) {
      finTime = prefs.getLong(finTimeEggKey, currentTime);
    }
    return finTime;
  }
    
  /**
   * 選択した能力アップアイテムIDの設定.
   * <p>
   * 選択した能力アップアイテムの設定します。
   * </p>
   * @param iid 能力アップアイテムID(-1の場合は未設定状態)
   */
  public void setSelectedItemId(int iid) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(selectedItemIdKey, iid);
      edit.commit();
    }
  }
      
  /**
   * 友情パワーのタイムリミットの設定.
   * <p>
   * 友情パワー状態の残り時間を保存します。
   * </p>
   * @param millsec 時間(ミリ秒)
   */
  public void setProgressLove(long millsec) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putLong(progressLoveKey, millsec);
      edit.commit();
    }
  }
    
  /**
   * 終了フラグの設定(初期ウィンドウ用).
   * <p>
   * 初期ウィンドウでトラブル対処を行うメッセージが終了しているかを設定します.
   * </p>
   * @param finished true:終了 false:未終了
   */
  public void setFinishedAttackTroubleMessage(boolean finished) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putBoolean(finishedAttackTroubleMessageKey, finished);
      edit.commit();
    }
  }
  
  /**
   * 育成終了時間の取得.
   * <p>
   * 育成終了時間を取得します.
   * </p>
   * @return 育成終了時間(ミリ秒)
   */
  public long getFinTimeForFarm() {
    // This uses the same fallback as getFinTimeForEgg: with no stored value, it returns the
    // current time and the remaining time is about 0.
    long currentTime = System.currentTimeMillis();
    long finTime = currentTime;
    if (prefs != null) {
      finTime = prefs.getLong(finTimeFarmKey, currentTime);
    }
    return finTime;
  }
  
  /**
   * 選択したペア1ＩＤの設定.
   * <p>
   * 選択したペア1ＩＤの設定します。
   * </p>
   * @param pair1id ペア1ＩＤ(-1の場合は未設定状態)
   */
  public void setSelectedPair1Id(int pair1id) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(selectedPair1IdKey, pair1id);
      edit.commit();
    }
  }
    
  /**
   * 能力アップアイテムタイムリミットの設定.
   * <p>
   * アイテム状態の残り時間を保存します。
   * </p>
   * @param millsec 時間(ミリ秒)
   */
  public void setProgressItem(long millsec) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putLong(progressItemKey, millsec);
      edit.commit();
    }
  }
    
  /**
   * 終了フラグの設定(初期ウィンドウ用).
   * <p>
   * 初期ウィンドウでペアリングを行うメッセージが終了しているかを設定します.
   * </p>
   * @param finished true:終了 false:未終了
   */
  public void setFinishedSelectPairMessage(boolean finished) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putBoolean(finishedSelectPairMessageKey, finished);
      edit.commit();
    }
  }
  
  /**
   * 選択した卵IDの取得.
   * <p>
   * 選択した卵IDを取得します。
   * </p>
   * @return 卵ID(-1の場合は未設定状態)
   */
  public int getSelectedEggId() {
    if (prefs != null) {
      // -1 marks an unset ID here, as it does for the item, pair and born-egg IDs. The treat, nest
      // and environment IDs use 0 instead, so check each getter's default before testing for
      // unset.
      return prefs.getInt(selectedEggIdKey, -1);
    }
    return -1;
  }
  
  /**
   * 選択したペア2ＩＤの設定.
   * <p>
   * 選択したペア2ＩＤの設定します。
   * </p>
   * @param pair2id ペア2ＩＤ(-1の場合は未設定状態)
   */
  public void setSelectedPair2Id(int pair2id) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(selectedPair2IdKey, pair2id);
      edit.commit();
    }
  }
    
  /**
   * ペアリングタイムリミットの設定.
   * <p>
   * ペアリング状態の残り時間を保存します。
   * </p>
   * @param millisec 時間(ミリ秒)
   */
  public void setProgressPair(long millisec) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putLong(progressPairKey, millisec);
      edit.commit();
    }
  }
  
  
  /**
   * 最後に生まれたモンスターIDの設定.
   * <p>
   * 最後に生まれたモンスターIDを設定します。
   * </p>
   * @param mid モンスターID
   */
  public void setBornedMonsterId(int mid) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(bornedMonsterIdKey, mid);
      edit.commit();
    }
  }
  
  /**
   * おめでとうダイアログ表示設定の設定.
   * <p>
   * おめでとうダイアログ表示を行うか設定します。
   * </p>
   * @param showDlg true:表示 false:未表示
   */
  public void setShowCongratulationDlg(boolean showDlg) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putBoolean(showCongratulationDlgKey, showDlg);
      edit.commit();
    }
  }
  
  /**
   * 選択したおやつIDの取得.
   * <p>
   * 選択したおやつIDを取得します。
   * </p>
   * @return おやつID(0の場合は未設定状態)
   */
  public int getSelectedLoveId() {
    if (prefs != null) {
      // 0, not -1, marks an unset treat ID.
      return prefs.getInt(selectedLoveIdKey, 0);
    }
    return 0;
  }
  
  /**
   * 選択した環境IDの設定.
   * <p>
   * 選択した環境IDの設定します。
   * </p>
   * @param eid 環境ID(0の場合は未設定状態)
   */
  public void setSelectedEnvironmentId(int eid) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(selectedEnvironmentIdKey, eid);
      edit.commit();
    }
  }
    
  /**
   * 巣ＩＤの取得.
   * <p>
   * 選択した巣ＩＤを取得します。
   * </p>
   * @return 巣ID(0の場合は未設定状態)
   */
  public int getSelectedNestId() {
    if (prefs != null) {
      // 0, not -1, marks an unset nest ID.
      return prefs.getInt(selectedNestIdKey, 0);
    }
    return 0;
  }
  
  /**
   * 生まれた卵IDの設定.
   * <p>
   * 生まれた卵ID(育成した卵ID)の設定します。
   * </p>
   * @param eid 卵ID(-1の場合は未設定状態)
   */
  public void setBornEggId(int eid) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(bornEggIdKey, eid);
      edit.commit();
    }
  }
    
  /**
   * 選択したアイテムIDの取得.
   * <p>
   * 選択したアイテムIDを取得します。
   * </p>
   * @return アイテムID(-1の場合は未設定状態)
   */
  public int getSelectedItemId() {
    if (prefs != null) {
      return prefs.getInt(selectedItemIdKey, -1);
    }
    return -1;
  }
  
  /**
   * 起こったトラブルの設定.
   * <p>
   * 起こったトラブルを設定します。
   * </p>
   * @param type トラブルタイプ
   */
  public void setKindOfTrouble(int type) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(kindOfTroubleKey, type);
      edit.commit();
    }
  }
  
  /**
   * 選択したペア1ＩＤの取得.
   * <p>
   * 選択したペア1Idを取得します。
   * </p>
   * @return ペア1ＩＤ(-1の場合は未設定状態)
   */
  public int getSelectedPair1Id() {
    if (prefs != null) {
      return prefs.getInt(selectedPair1IdKey, -1);
    }
    return -1;
  }
      
  /**
   * トラブルの持続時間の設定.
   * <p>
   * トラブルの持続時間を設定します。
   * </p>
   * @param time 持続時間
   */
  public void setTermOfTrouble(int time) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(termOfTroubleKey, time);
      edit.commit();
    }
  }
  
  /**
   * 選択したペア2ＩＤの取得.
   * <p>
   * 選択したペア2Idを取得します。
   * </p>
   * @return ペア2ＩＤ(-1の場合は未設定状態)
   */
  public int getSelectedPair2Id() {
    if (prefs != null) {
      return prefs.getInt(selectedPair2IdKey, -1);
    }
    return -1;
  }
      
  /**
   * DCoinの所有数の設定.
   * <p>
   * 現在Dコインを何個所有しているかを設定します。
   * </p>
   * @param num 所有数
   */
  public void setHaveDCoinNum(int num) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(haveDCoinNumKey, num);
      edit.commit();
    }
  }
  
  /**
   * 選択した環境IDの取得.
   * <p>
   * 選択した環境IDを取得します。
   * </p>
   * @return 環境ID(0の場合は未設定状態)
   */
  public int getSelectedEnvironmentId() {
    if (prefs != null) {
      // 0, not -1, marks an unset environment ID.
      return prefs.getInt(selectedEnvironmentIdKey, 0);
    }
    return 0;
  }

  /*------------------- 招待関連のPreference-----------------------*/
  /**
   * 招待カウントの設定.
   * <p>
   * 招待受け付け数を設定します。
   * </p>
   * @param num 招待受け付け数
   */
  public void setInvitationCount(int num) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(invitationCountKey, num);
      edit.commit();
    }
  }

  /**
   * 生まれた卵IDの取得.
   * <p>
   * 生まれた卵IDを取得します。
   * </p>
   * @return 卵ID(-1の場合は未設定状態)
   */
  public int getBornEggId() {
    if (prefs != null) {
      // -1 marks an unset born-egg ID, matching the value passed to setBornEggId to clear it.
      return prefs.getInt(bornEggIdKey, -1);
    }
    return -1;
  }

  /**
   * 招待受諾カウントの設定.
   * <p>
   *招待を受諾した数です。受諾後に加算してください。
   * </p>
   * @param num 招待受諾数
   */
  
  //招待受諾カウント設定
  public void setReceivedCount(int num) {
    // The count is stored exactly as given. Incrementing is up to the caller: read
    // getReceivedCount, add 1, then write the result back. The read and the write are separate
    // calls.
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(receivedCountKey, num);
      edit.commit();
    }
  }

  /**
   * Dコイン所有数の取得.
   * <p>
   * DCoinの所有数を取得します。
   * </p>
   * @return 所有数(取得できない場合は0)
   */
  public int getHaveDCoinNum() {
    if (prefs != null) {
      // Reads 0 when no coin count has ever been stored.
      return prefs.getInt(haveDCoinNumKey, 0);
    }
    return 0;
  }
  
          
  /**
   * 能力アップのタイムリミットの取得.
   * <p>
   * 能力アップ状態の残り時間を取得します。
   * </p>
   * @return 時間(ミリ秒 通常は-1)
   */
  public long getProgressEnergy() {
    if (prefs != null) {
      // -1 means no timer is stored. All four progress getters share this default.
      return prefs.getLong(progressEnergyKey, -1);
    }
    return -1;
  }
  
  /**
   * ガチャポンのレベル設定.
   * <p>
  *ユーザがアップグレードしたガチャポンのレベルを設定します。
   * </p>
   * @param level ガチャポンのレベル
   */
  public void setLvOfGachapon(int level) {
    if (prefs != null) {
      SharedPreferences.Editor edit = prefs.edit();
      edit.putInt(lvOfGachaponKey, level);
      edit.commit();
    }
  }

  
  /**
   * 友情パワーのタイムリミットの取得.
   * <p>
   * 友情パワー状態の残り時間を取得します。
   * </p>
   * @return 時間(ミリ秒 通常は-1)
   */
  public long getProgressLove() {
    if (prefs != null) {
      return prefs.getLong(progressLoveKey, -1);
    }
    return -1;
  }
  
  /**
   * ガチャポンレベルの取得.
   * <p>
   * ガチャポンのレベルを取得します。
   * </p>
   * @return　ガチャポンのレベル
   */
  public int getLvOfGachapon() {
    if (prefs != null) {
      // The level starts at 1, not 0, when nothing is stored or prefs is null.
      return prefs.getInt(lvOfGachaponKey, 1);
    }
    return 1;
  }

  /**
   * ガチャポン回転数の設定.
   * <p>
   * ガチャポンを回した回数を記録します。
   * </p>
   * @param num       ガチャポン回転数  
   */
  public void setNumOfGachapon(int num) {
    if (prefs != null) {
      SharedPreferences.Editor edit  = prefs.edit();
      edit.putInt(numOfGachaponKey, num);
      edit.commit();
    }
  }
  
  /**
   * ガチャポン回転数の取得.
   * <p>
   * ガチャポンを回した回数を返します。
   * </p>
   * @return  ガチャポン回転数
   */
  public int getNumOfGachapon() {
    if (prefs != null) {
      // Reads 0 when no spin count has ever been stored.
      return prefs.getInt(numOfGachaponKey, 0);
    }
    return 0;
  }
  
  /**
   * アイテムのタイムリミットの取得.
   * <p>
   * 能力アップアイテム状態の残り時間を取得します。
   * </p>
   * @return 時間(ミリ秒 通常は-1)
   */
  public long getProgressItem() {
    if (prefs != null) {
      return prefs.getLong(progressItemKey, -1);
    }
    return -1;
  }
  
  /**
   * ペアリングのタイムリミットの取得.
   * <p>
   * ペアリング状態の残り時間を取得します。
   * </p>
   * @return 時間(ミリ秒 通常は-1)
   */
  public long getProgressPair() {
    if (prefs != null) {
      return prefs.getLong(progressPairKey, -1);
    }
    return -1;
  }
  
  /**
   * 起こったトラブルの取得.
   * <p>
   * 起こっているトラブルを取得します。
   * </p>
   * @return 起こってないとき0 起こってるとき１〜
   */
  public int getKindOfTrouble() {
    if (prefs != null) {
      // 0 means no trouble. Stored trouble kinds start at 1.
      return prefs.getInt(kindOfTroubleKey, 0);
    }
    return 0;
  }
      
  /**
   * トラブルの持続時間の取得.
   * <p>
   * トラブルの持続時間を取得します。
   * </p>
   * @return 持続時間
   */
  public int getTermOfTrouble() {
    if (prefs != null) {
      // This duration is stored as an int, while the other timers in this class use long.
      return prefs.getInt(termOfTroubleKey, 0);
    }
    return 0;
  }
      
  /**
   * サウンドスイッチの取得.
   * <p>
   * ＢＧＭ・ＳＥの再生状態(Onになっているか、Offになっているか)を取得します。
   * </p>
   * @return true:オン　false:オフ
   */
    public boolean getSoundSwitch() {
    if (prefs != null) {
      // Sound defaults to on, both when the key is unset and when prefs is null.
      return prefs.getBoolean(soundSwitchKey, true);
    }
    return true;
  }
  
    /**
     * ユーザがコード入力したかの取得.
     * <p>
     * ユーザがコード入力したかの有無を取得します。
     * </p>
     * @return true：入力済み　false:入力せず
     */
  public boolean getInputCode() {
    if (prefs != null) {
      return prefs.getBoolean(inputCodeKey, false);
    }
    return false;
  }
  
  /**
   * 招待カウントの取得.
   * <p>
   * 招待受け付け数を取得します。
   * </p>
   * @return 招待受け付け数
   */
  //招待カウント取得
  public int getInvitationCount() {
    if (prefs != null) {
      return prefs.getInt(invitationCountKey, 0);
    }
    return 0;
  }
  
  /**
   * 招待受諾カウントの取得.
   * <p>
   *招待を受け入れた数です。受け入れたら、ここの加算をお願いします。
   *加算数は１です。
   * </p>
   * @return 招待受諾数
   */
  //招待受諾カウント取得
  public int getReceivedCount() {
    if (prefs != null) {
      return prefs.getInt(receivedCountKey, 0);
    }
    return 0;
  }
}
