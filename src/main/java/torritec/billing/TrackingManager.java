/*
 * Sends screen views and events to Google Analytics through a static facade over a private eagerly
 * created singleton. init must run first with a non-null Context, since that is where the
 * GoogleAnalytics instance and the tracker list are set. trackScreen and trackEvent send one hit
 * to each tracker in the list and then dispatch hits held locally. The activity start and stop
 * calls catch and log any exception.
 */
package torritec.billing;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import common.log.DebugLog;

import jp.co.telvivio.torritec.R;

public class TrackingManager {

	/**
	 * シングルトンインスタンス
	 */
	private static final TrackingManager INSTANCE = new TrackingManager();
	
	/**
	 * アナリティクス
	 */
	private GoogleAnalytics analytics = null;
	
	/**
	 * トラッカーのリスト
	 */
	private List trackers = null;
	
	private static final TrackingManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * The private constructor leaves INSTANCE as the only object. All state is reached through the
	 * static methods.
	 */
	private TrackingManager() {
	}
	
	/**
	 * 初期化
	 * 
	 * @param context コンテキスト
	 */
	public static void init(Context context) {
		// A null context leaves both fields unchanged, which means null if init has never
		// succeeded.
		if(context != null) {
			TrackingManager manager = getInstance();
			manager.analytics = GoogleAnalytics.getInstance(context);
			// Each successful init builds a new list with one tracker, replacing any list and
			// trackers set by an earlier call.
			manager.trackers = new ArrayList();
			// The tracker takes its settings from the analytics XML resource. Advertising-ID
			// collection is then switched on for it.
			Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics);
			tracker.enableAdvertisingIdCollection(true);
			manager.trackers.add(tracker);
		}
	}
	
	/**
	 * アクティビティ開始の通知
	 * 
	 * @param activity アクティビティ
	 */
	public static void onActivityStart(Activity activity) {
		// Any exception, including one raised when init never ran and the analytics field is still
		// null, is logged instead of passed to the caller.
		try {
			DebugLog.debugTagged("TrackingManager", "activityStart:" + activity.getClass().getName());
			getAnalytics().reportActivityStart(activity);
		} catch(Exception e) {
			e.printStackTrace();
			DebugLog.errorTagged("TrackingManager", "activityStart: [exception]" + e.getMessage());
		}
	}
	
	/**
	 * アクティビティ終了の通知
	 * 
	 * @param activity アクティビティ
	 */
	public static void onActivityStop(Activity activity) {
		try {
			DebugLog.debugTagged("TrackingManager", "activityStop:" + activity.getClass().getName());
			getAnalytics().reportActivityStop(activity);
		} catch(Exception e) {
			e.printStackTrace();
			DebugLog.errorTagged("TrackingManager", "activityStop: [exception]" + e.getMessage());
		}
	}
	
	/**
	 * スクリーン(画面)の計測
	 * 
	 * @param screen スクリーン(画面)名
	 */
	public static void trackScreen(String screen) {
		List<Tracker> trackers = getTrackers();
		// An empty list skips both sending and dispatch.
		if(trackers.size() > 0) {
			ScreenViewBuilder screenViewBuilder = new ScreenViewBuilder();
			for(Tracker tracker : trackers) {
				// The screen name is set on the tracker itself, so it stays attached to later hits
				// from that tracker as well as this screen view.
				tracker.setScreenName(screen);
				tracker.send(screenViewBuilder.build());
			}
			// ローカルに溜まった計測を送信する
			getAnalytics().dispatchLocalHits();
		}
	}
	
	/**
	 * 一連のイベントパラメータの計測
	 * 
	 * @param category カテゴリ
	 * @param action	アクション
	 * @param label	ラベル
	 * @param value	整数の値
	 */
	public static void trackEvent(String category, String action, String label, long value) {
		List<Tracker> trackers = getTrackers();
		if(trackers.size() > 0) {
			// The builder is filled once and build is called per tracker, so every tracker
			// receives the same category, action, label and value.
			EventBuilder eventBuilder = new EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value);
			for(Tracker tracker : trackers) {
				tracker.send(eventBuilder.build());
			}
			// ローカルに溜まった計測を送信する
			getAnalytics().dispatchLocalHits();
		}
	}
	
	/**
	 * アナリティクスの取得
	 * @return アナリティクスインスタンス
	 */
	private static GoogleAnalytics getAnalytics() {
		return getInstance().analytics;
	}
	
	/**
	 * トラッカーの取得
	 * @return トラッカーのリスト
	 */
	private static List getTrackers() {
		// The raw List is returned, and callers assign it to List<Tracker> without a checked cast.
		return getInstance().trackers;
	}

}
