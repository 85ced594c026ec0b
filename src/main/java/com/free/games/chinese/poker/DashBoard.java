/*
 * Main menu activity for a card game. It shows the player's profile, chip count and boot amount,
 * sends taps to other screens, and handles daily rewards, reminder alarms, sharing, rating and an
 * ad-removal purchase. onCreate wires the views, binds billing, and installs the static uiHandler,
 * whose message codes let dialogs and other classes drive this screen. It then decides whether to
 * open the daily bonus by comparing today's date with dates saved through SavedListManager.
 * Message 7777 starts SyncTask, which appends today's date to that list, so isTodayRewardClaimed
 * finds it on later launches. Player data lives in PreferenceManager and the shared GameState
 * singleton, which nearly every method reads or writes.
 */
package com.free.games.chinese.poker;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vending.billing.aidl.InAppBillingService;
import com.billing.util.BillingHelper;
import com.billing.util.BillingResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.loader.core.AsyncLoader;
import com.utils.CircularImageView;
import com.utils.FontProvider;
import com.utils.GameState;
import com.utils.JsonKeys;
import com.utils.Logger;
import com.utils.NotifyUser;
import com.utils.PreferenceManager;
import com.utils.SavedListManager;
import com.utils.ServerClient;
import com.utils.SoundPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends BaseGameActivity implements View.OnClickListener{

	/**
	 * Labels of apps offered by shareApp; an installed share target is listed only if its label
	 * equals one of these, ignoring case.
	 */
	public static final String[] shareTargetNames = {
			"Messaging","Gmail", 
			"WhatsApp", "Hangouts", "Messenger",
			"Snapchat", "Instagram","hike messenger", "Facebook", };
	/**
	 * Public and static so any class can post to this screen. onCreate replaces this plain handler
	 * with one that dispatches on message.what, and onDestroy sets it to null, so senders here
	 * check for null before posting.
	 */
	public static Handler uiHandler = new Handler();
	public static boolean isSyncing = false;
	/**
	 * Created in onCreate; until then buildSyncJson returns an empty string.
	 */
	public static  ServerClient serverClient;
	static Context activeContext;
	/**
	 * Reassigned on every buildSyncJson call, first to an empty map and then to the map built from
	 * the stored request data.
	 */
	static HashMap<String, String> requestParams = new HashMap<>();
	RotateAnimation rotateAnimation1, rotateAnimation2, rotateAnimation3;
	AsyncLoader asyncLoader;
	AlarmManager alarmManager;
	Animation fadeInAnimation;
	String sharedAppLabel;
	TextView tooltipText;
	TextView videoChipsText;
	// Profile Screen View
	private CircularImageView profileImage;
	private ImageView profileFrame;
	private TextView profileName;

	private TextView chipAmountText;
	private TextView chipAmountValueText;
	private ImageView shareImage,removeAdsImage, rateUsImage;
	Button chipButton;
	private ImageView settingButton;
	private HorizontalScrollView horizontalScroll;
	private ImageView playNormalImage;
	private ImageView playOnTableImage;
	private ImageView howToPlayImage;

	private boolean isAnimating;
	private boolean isEnabled;
	private boolean isInitialized;
	private boolean isReady;
	private Handler timerHandler;
	/**
	 * elapsedRealtime in milliseconds of the last accepted tap. onClick drops taps within 1000 ms
	 * of it, and onResume can push it into the future to block taps for longer.
	 */
	private long lastClickTime;
	final int requestCode;
	AlphaAnimation clickAnimation;
	/**
	 * Checked when MSG_FINISH arrives; the exit dialog's No button clears it.
	 */
	public boolean exitRequested;
	private Timer refreshTimer;
	ImageView[] imageViews;
	boolean isLoading;
	boolean isPaused;
	int threshold, swipeDistance;
	boolean isResuming;
	GameState gameState;
	/**
	 * Each dialog is built once and reused on later calls; onDestroy dismisses any that is still
	 * showing.
	 */
	private Dialog outOfChipsDialog,extraDialog;
	int transparentColor;
	Random random;
	/**
	 * One map per claimed day, holding day, month, year and day of year as strings under
	 * GameState's key names. Loaded from SavedListManager in onCreate.
	 */
	ArrayList<HashMap<String, String>> savedEntries;
	boolean isRewardPending;
	Point pointOne, pointTwo, pointThree, pointFour, pointFive;
	SavedListManager savedListManager;
	Bundle savedState;
	/**
	 * Set in the constructor; onServiceConnected lowercases each entry.
	 */
	String[] inAppSkus;

	TextView versionText;
	/**
	 * Static bitmap refreshed on every onResume from the profile image path, falling back to the
	 * avatar resource.
	 */
	private static Bitmap cachedBackground;
	SoundPlayer soundPlayer;
	boolean isRatePending,shouldShowAds;
	/**
	 * Null until the first back press, then reused for every later one.
	 */
	Dialog exitDialog;
	InAppBillingService billingService;
	Random randomGen;
	int retryCount;
	/**
	 * Kept so onDestroy can unbind with the same connection object that bindService received.
	 */
	ServiceConnection serviceConnection;
	int lastOpenedIndex;
	/**
	 * Both listeners are created in the constructor, so they already exist when onCreate starts
	 * billing setup and passes inventoryListener on.
	 */
	BillingHelper.InventoryQueryListener inventoryListener;
	BillingHelper.PurchaseFinishedListener purchaseListener;
	/**
	 * Created in onCreate, disposed and set to null in onDestroy; onClick checks it for null
	 * before launching a purchase.
	 */
	BillingHelper billingHelper;
	public static void sendDataToServer() {
		if(!buildSyncJson().equals("")){
			buildSyncJson().getBytes();
		}
	}

	/**
	 * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
	 * state. Returns false when the service or its array is null, or when nothing is connected.
	 */
	public boolean isNetworkAvailable() {


		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Opens DailyBonus with a PendingChips extra. openType 1 passes the stored pending chip count,
	 * and any other value passes 0. onCreate uses 0 for a new unclaimed day and 1 when pending
	 * bonus days remain.
	 */
	private void openDailyBonus(int openType) {
		int totalPendingAmount;
		switch (openType) {
		case 0: {
			totalPendingAmount = 0;
			break;
		}
		default:
		{
			totalPendingAmount = 0;
			if(openType == 1){
				totalPendingAmount  = PreferenceManager.getPendingChips();
			}
			else{
				totalPendingAmount = 0;
			}
		}
		}
		Intent dailyBonus = new Intent(this, DailyBonus.class);
		dailyBonus.putExtra("PendingChips",totalPendingAmount);
		startActivity(dailyBonus);
	}

	/**
	 * Walks the view tree depth-first, last child to first. For each leaf it clears the image
	 * content and background so their drawables can be freed. ViewGroups only recurse and keep
	 * their own backgrounds. A null group returns at once, and each leaf has its own try/catch so
	 * one failing view does not stop the walk. onDestroy calls it on the main frame.
	 */
	private void releaseViewMemory(ViewGroup mainView) {

		final long timeStart = SystemClock.elapsedRealtime();
		if(SystemClock.elapsedRealtime()-timeStart > 8000){
			Logger.debug("_RELEASING_MEMORY : returning");
			return;
		}

		if(mainView == null){
			return ;
		}

		int childCount = mainView.getChildCount();

		for (int index = childCount-1 ; index >= 0; index--) {

			View child = mainView.getChildAt(index);
            if (child instanceof ViewGroup) {
                releaseViewMemory((ViewGroup) child);

            } else {

                if (child != null) {
                    try {
                        if (child instanceof ImageView) {
                            // Resource 0 and a null bitmap both leave the ImageView with no
                            // drawable.
                            try {
                                ((ImageView) child).setImageResource(0);
                                ((ImageView) child).setImageBitmap(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        child.setBackgroundResource(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

	/**
	 * Builds a new one-off dialog from R.layout.alert, with sizes scaled through GameState.
	 * isTwoButton shows a second button labelled Not Now plus the close icon. The title then picks
	 * special cases. "Rate our App" shows only a Rate button, which opens the store when online.
	 * "Tutorial" shows two buttons and Ok opens HowToPlay. Other titles only dismiss on Ok, while
	 * their second button posts code 23395 to uiHandler.
	 */
	@SuppressLint({ "SetTextI18n", "RtlHardcoded" })
	final  void showAlertDialog(final boolean isTwoButton, @SuppressWarnings("SameParameterValue") final String message,final String title) {
		final Dialog dialog = new Dialog(DashBoard.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		TextView titleText = dialog.findViewById(R.id.txt_title);
		TextView txt_message = dialog.findViewById(R.id.txt_message);
		Button btn_Ok = dialog.findViewById(R.id.button1);
		Button btn_Cancel = dialog.findViewById(R.id.button2);
		Button btn_Yes = dialog.findViewById(R.id.button3);
		ImageView img_close = dialog.findViewById(R.id.img_close);

		// COMPLEX_UNIT_PX makes the scaled values raw pixels, so no further density scaling is
		// applied.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(40f));
		txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(28f));
		btn_Ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(30f));
		btn_Cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(32f));
		btn_Yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(32f));

		titleText.setTypeface(FontProvider.typeface, Typeface.BOLD);
		txt_message.setTypeface(FontProvider.typeface, Typeface.BOLD);
		btn_Ok.setTypeface(FontProvider.typeface, Typeface.BOLD);
		btn_Cancel.setTypeface(FontProvider.typeface, Typeface.BOLD);
		btn_Yes.setTypeface(FontProvider.typeface, Typeface.BOLD);
		btn_Yes.setVisibility(View.GONE);

		titleText.setText(String.valueOf(title));
		txt_message.setText(String.valueOf(message));
		btn_Ok.setText("Ok");
		btn_Cancel.setText("Buy Chips");

		// Sizes are given in design units and converted by scaleWidth and scaleHeight. Button and
		// close-icon heights go through scaleWidth, so their proportions follow the width scale.
		int alertWidth = GameState.scaleWidth(900);
		int alertHeight = GameState.scaleHeight(520);
		View constBack = dialog.findViewById(R.id.const_back);
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constBack.getLayoutParams();
		layoutParams.width = alertWidth;
		layoutParams.height = alertHeight;

		ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
		titleParams.topMargin = GameState.scaleHeight(10);

		int messageWidth = GameState.scaleWidth(800);
		ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) txt_message.getLayoutParams();
		messageParams.width = messageWidth;

		ConstraintLayout.LayoutParams buttonsParams = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.const_buttons).getLayoutParams();
		buttonsParams.topMargin = GameState.scaleHeight(60);

		int buttonWidth = GameState.scaleWidth(225);
		int buttonHeight = GameState.scaleWidth(77);

		ConstraintLayout.LayoutParams cancelParams = (ConstraintLayout.LayoutParams) btn_Cancel.getLayoutParams();
		cancelParams.width = buttonWidth;
		cancelParams.height = buttonHeight;
		cancelParams.leftMargin = GameState.scaleWidth(30);

		ConstraintLayout.LayoutParams okParams = (ConstraintLayout.LayoutParams) btn_Ok.getLayoutParams();
		okParams.width = buttonWidth;
		okParams.height = buttonHeight;

		int closeWidth = GameState.scaleWidth(80);
		int closeHeight = GameState.scaleWidth(89);
		ConstraintLayout.LayoutParams closeParams = (ConstraintLayout.LayoutParams) img_close.getLayoutParams();
		closeParams.width = closeWidth;
		closeParams.height = closeHeight;
		closeParams.topMargin = GameState.scaleHeight(30);

		// Two-button mode relabels the second button, replacing the Buy Chips text set above.
		if(isTwoButton){
			btn_Cancel.setVisibility(View.VISIBLE);
			btn_Cancel.setText("Not Now");
			img_close.setVisibility(View.VISIBLE);
		}
		else {
			btn_Cancel.setVisibility(View.GONE);
		}

		// These title checks run after the isTwoButton branch, so they override its visibility and
		// labels. The rate case hides the second button even when isTwoButton is true.
		if(title.equals("Rate our App")) {
			btn_Cancel.setText("Feedback");
			btn_Cancel.setVisibility(View.GONE);
			btn_Ok.setText("Rate");
			btn_Yes.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(26f));
			btn_Cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(26f));
			btn_Ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(26f));
		} else if(title.equalsIgnoreCase("Tutorial")) {
			btn_Cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(24f));
			btn_Ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(25f));
			btn_Cancel.setText("No,I Am Expert");
			btn_Cancel.setVisibility(View.VISIBLE);
			img_close.setVisibility(View.GONE);
			btn_Ok.setText("Yes, Sure!");
		}

		btn_Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				soundPlayer.playClick();
				v.startAnimation(clickAnimation);
				dialog.dismiss();

				// Reward and No Internet titles only log, since the dialog was already dismissed
				// above.
				if(title.equals("Reward")){
					Logger.debug(">>>>>>>   t ="+title);
				}
				else if(title.equals("No Internet")){
					Logger.debug(">>>>>>>   t....else no internet ="+title);
				}
				else if(title.equals("Rate our App")){
					Logger.debug(">>>>>>>   t....else ="+title);

					// The app is marked rated only when the store can be opened. When offline, a
					// No Internet dialog is shown instead.
					if (isNetworkAvailable()) {
						PreferenceManager.setAppRated();
						openPlayStore();
					}
					else{
						showAlertDialog(false, "No network is available. Please check your network connections..","No Internet Available");
					}
				}
				else if(title.equalsIgnoreCase("Tutorial")){
					Intent in = new Intent(DashBoard.this, HowToPlay.class);
					DashBoard.this.startActivity(in);
					DashBoard.this.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
				}
			}

		});

		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);
				dialog.dismiss();
				soundPlayer.playClick();
				if(title.equals("Rate our App")){
					Logger.debug(">>>>>>>   t....else ="+title);


					// Feedback opens an email chooser whose subject carries gameState.appVersion,
					// which onCreate reads from the package info.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto","feedback@support.example", null));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Chinese Poker Feedback(Android V"+ gameState.appVersion + " )");
					startActivity(Intent.createChooser(emailIntent, "Send email..."));
				}
				else{
					// Any title other than the rate prompt routes through uiHandler. Code 23395
					// shows the bouncing tooltip after 200 ms and hides it 5 seconds later.
					Message message = new Message();
					message.what = 23395;
					if(uiHandler != null) {
						uiHandler.sendMessage(message);
					}
				}
			}
		});

		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				soundPlayer.playClick();
				v.startAnimation(clickAnimation);
			}
		});
		// Nothing is shown on a finishing activity. FLAG_NOT_FOCUSABLE is held only around show(). In
		// between, the activity's system UI visibility is copied onto the dialog's decor view, so
		// the dialog keeps the same bars state as the screen behind it.
		if(!isFinishing()) {
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(DashBoard.this.getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
	}

	/**
	 * Serialises the stored user name, chips, games played, games won, level and experience under
	 * JsonKeys names. Returns an empty string when serverClient is null or a put throws
	 * JSONException, because syncJson is assigned only after every put succeeds.
	 */
	private static String buildSyncJson() {
		JSONObject jsonObject = new JSONObject();
		String syncJson = "";
		requestParams = new HashMap<>();
		if(serverClient != null) {
			requestParams = serverClient.buildParams(PreferenceManager.getRequestData());
			try {
				requestParams = serverClient.buildParams(PreferenceManager.getRequestData());
				jsonObject.put(JsonKeys.USER_NAME, PreferenceManager.getUserName());
				jsonObject.put(JsonKeys.CHIPS, PreferenceManager.getChips());
				jsonObject.put(JsonKeys.GAMES_PLAYED, PreferenceManager.getGamesPlayed());
				jsonObject.put(JsonKeys.GAMES_WON, PreferenceManager.getGamesWon());
				jsonObject.put(JsonKeys.LEVEL, PreferenceManager.getLevel());
				jsonObject.put(JsonKeys.EXPERIENCE, PreferenceManager.getExperience());
				syncJson = String.valueOf(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return syncJson;
		}
		else {
			return  syncJson;
		}
	}

    /**
     * The matrix keeps each channel as it is and adds 20 to red, green and blue, leaving alpha
     * untouched. For example, a pixel of red 100, green 50, blue 240 becomes 120, 70, 255 after
     * clamping. onCreate applies it to the three play tiles.
     */
    private static ColorMatrixColorFilter createBrightnessFilter() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[] { 1.0F, 0.0F, 0.0F, 0.0F, 20F, 0.0F, 1.0F,
                0.0F, 0.0F, 20F, 0.0F, 0.0F, 1.0F, 0.0F, 20F, 0.0F, 0.0F, 0.0F,
                1.0F, 0.0F });
        return new ColorMatrixColorFilter(colorMatrix);
    }
	
	 /**
	  * Counts today as claimed when the current date is before the stored start date, either an
	  * earlier year or the same year with an earlier day of year. For example, day of year 90
	  * against a start of 100 in the same year returns true. Otherwise it looks in savedEntries
	  * for an entry whose day, month, year and day of year all equal today's. It needs the
	  * gameState date fields and savedEntries set first, and a non-numeric saved value throws
	  * NumberFormatException.
	  */
	 private boolean isTodayRewardClaimed(){

		 if(gameState.currentYear < PreferenceManager.getStartYear()){
			return true; 
		 }
		 else if(gameState.currentYear == PreferenceManager.getStartYear() && gameState.currentDayOfYear < PreferenceManager.getStartDayOfYear()){
			return true; 
		 }
		 else{
			 
			if(savedEntries.size() > 0){
				for (int i = 0; i < savedEntries.size(); i++) {
					int day = Integer.valueOf(savedEntries.get(i).get(gameState.dayKey));
					int month = Integer.valueOf(savedEntries.get(i).get(gameState.monthKey));
					int year = Integer.valueOf(savedEntries.get(i).get(gameState.yearKey));
					int yearDay = Integer.valueOf(savedEntries.get(i).get(gameState.dayOfYearKey)); 
					
					if (gameState.currentDay == day && gameState.currentMonth == month &&
							gameState.currentYear == year && gameState.currentDayOfYear == yearDay) {
						return true;
					}
				}
			}
		 }

		return false;
	 }

	/**
	 * Reschedules both daily reminder alarms; each one cancels its own earlier alarm first.
	 */
	private void scheduleNotifications(){

		scheduleMorningNotification();
        scheduleEveningNotification();
	}

	/**
	 * Schedules a daily repeating RTC_WAKEUP broadcast to NotifyUser at 13:00. FLAG_NO_CREATE
	 * returns null when no matching PendingIntent exists, so the old alarm is cancelled only if
	 * one was registered. Repeated calls therefore keep one alarm in this slot. Request code 13
	 * keeps it apart from the 21:00 alarm.
	 */
	private void scheduleMorningNotification(){
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 0);
		
		Intent notificationIntent = new Intent(this, NotifyUser.class);
		PendingIntent senderCancel = PendingIntent.getBroadcast(this, 13, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent sender = PendingIntent.getBroadcast(this, 13, notificationIntent, PendingIntent.FLAG_NO_CREATE);

		if (sender != null) {
		    alarmManager.cancel(senderCancel);
		}
		senderCancel = PendingIntent.getBroadcast(this, 13, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, senderCancel);
	}
	
	/**
	 * Same as the 13:00 alarm but at 21:00 with request code 21. Because the request codes differ,
	 * the two PendingIntents are distinct and neither replaces the other.
	 */
	private void scheduleEveningNotification(){
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 21);
		calendar.set(Calendar.MINUTE, 0);
		
		Intent notificationIntent = new Intent(this, NotifyUser.class);
		PendingIntent senderCancel = PendingIntent.getBroadcast(this, 21, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent sender = PendingIntent.getBroadcast(this, 21, notificationIntent, PendingIntent.FLAG_NO_CREATE);

		if (sender != null) {
		    alarmManager.cancel(senderCancel);
		}
		senderCancel = PendingIntent.getBroadcast(this, 21, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, senderCancel);
	}

	/**
	 * Sets the display name, then the picture. An empty stored path shows the avatar resource.
	 * Otherwise the file is decoded, scaled to 256 by 256 without filtering, shown, and handed to
	 * gameState. Any exception while decoding or scaling is printed, and the view keeps whatever
	 * image it had.
	 */
	private void updateProfileView(){
		profileName.setText(PreferenceManager.getDisplayName(PreferenceManager.getUserName()));

		try {
			if(PreferenceManager.getProfileImagePath().equals("")) {
				profileImage.setImageResource(PreferenceManager.getAvatarResId());
			}else{
				Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getProfileImagePath());
				bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
				profileImage.setImageBitmap(bitmap);
				gameState.setProfileBitmap(bitmap);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Lists activities that accept a plain-text send, keeps those whose label matches
	 * shareTargetNames, and shows them through ShareAppAdapter. Picking one pins the intent to
	 * that app's package, records the app's label in sharedAppLabel, and starts it for result with
	 * request code 5. If no installed app matches, the dialog opens with an empty list.
	 */
	private void shareApp() {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "Join me on World's First Classic card game https://play.google.com/store/apps/details?id=com.example.tableplay");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
		final List<ResolveInfo> shareInfos = new ArrayList<>();

		for (ResolveInfo resolveInfo : resInfo) {

			String appLabel = resolveInfo.loadLabel(getPackageManager()).toString();

			// Breaking at the first matching name adds each target at most once.
			for (int index = 0; index < shareTargetNames.length; index++) {
				if (shareTargetNames[index].equalsIgnoreCase(appLabel)) {
					shareInfos.add(resolveInfo);
					break;
				}
			}

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(DashBoard.this);
		builder.setTitle("Share Via..."); // set the title of the dialog

		final ShareAppAdapter adapter = new ShareAppAdapter(DashBoard.this,shareInfos.toArray());

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int position) { // handle the application selected by the user

			ResolveInfo selectedApp = (ResolveInfo) adapter.getItem(position);

			assert selectedApp != null;
			sharedAppLabel = selectedApp.activityInfo.loadLabel(getPackageManager()).toString();
			intent.setPackage(selectedApp.activityInfo.packageName);
			startActivityForResult(intent, 5);

		}});
		final AlertDialog dialog = builder.create();
		dialog.show(); // display the dialog


	}

	/**
	 * Finds the stored boot amount in gameState.bootAmounts, scanning each row from its last
	 * column, and reads bootValues at the same position. The player needs at least five times that
	 * value. With a boot value of 100, 500 chips open PlayingScreen but 499 open the out-of-chips
	 * dialog. The break ends only the inner loop, so each row acts on its first match at most
	 * once. If nothing matches, no screen opens.
	 */
	private void playNormalGame(){

        int bootValue = 0;
		int chipCount = (int) PreferenceManager.getChips();

		for (int index = 0; index < gameState.bootAmounts.length; index++) {

			for (int bootIndex = gameState.bootAmounts[index].length - 1; bootIndex >= 0; bootIndex--) {
				if(gameState.bootAmounts[index][bootIndex]==PreferenceManager.getBootAmount()) {

					bootValue = gameState.bootValues[index][bootIndex];
					// The product is computed as a long, so a large boot value cannot overflow int
					// before the comparison.
					if (! (chipCount < (5L* bootValue))) {
						gameState.selectedBoot = PreferenceManager.getBootAmount();
						Intent intent = new Intent(DashBoard.this, PlayingScreen.class);
						startActivity(intent);
						overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
					}else{
						try {
							showOutOfChipsDialog();
						}catch (Exception ex){
							ex.printStackTrace();
						}
					}
					break;
				}
			}

		}

		Logger.debug(">>>>>>  a = " + chipCount + " tempBootValue " + gameState.selectedBoot);
	}

	/**
	 * Opens the store listing through a market URI. If starting that intent throws, it falls back
	 * to the web listing for the same package.
	 */
	private void openPlayStore(){
		final String packageName = "com.admob.poker";
		try {

			Uri myUrl = Uri
					.parse("market://details?id=" + packageName);
			startActivity(new Intent(Intent.ACTION_VIEW, myUrl));
		} catch (Exception e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ packageName)));
		}
	}

	/**
	 * Uses one cached dialog. The first call builds it. Later calls reuse it only while the
	 * activity is neither finishing nor destroyed and the dialog is not already showing, so
	 * repeated triggers (playNormalGame, messages 2009 and 3051) do not stack copies. Texts, sizes
	 * and listeners are reapplied on every show. Buy Chips dismisses and opens Store, and the
	 * close icon only dismisses; both go through PreferenceManager's dialog helpers.
	 */
	@SuppressLint({ "SetTextI18n", "RtlHardcoded" })
	final void showOutOfChipsDialog() {

		boolean show = false;
		try {
			if(outOfChipsDialog == null){
				outOfChipsDialog = new Dialog(DashBoard.this, R.style.Theme_Transparent);
				outOfChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				outOfChipsDialog.setContentView(R.layout.alert);
				outOfChipsDialog.setCancelable(false);
				Window window = outOfChipsDialog.getWindow();
				Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
				show = true;
			}
			else{
				if(!isFinishing() && !isDestroyed()){
					if(!outOfChipsDialog.isShowing()){
						show = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!show){
			return;
		}

		TextView txt_title = outOfChipsDialog.findViewById(R.id.txt_title);
		TextView txt_message = outOfChipsDialog.findViewById(R.id.txt_message);
		ImageView img_close = outOfChipsDialog.findViewById(R.id.img_close);
		Button btn_ok = outOfChipsDialog.findViewById(R.id.button1);

		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(40f));
		txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(30f));
		btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(30f));

		txt_title.setTypeface(FontProvider.typeface, Typeface.BOLD);
		txt_message.setTypeface(FontProvider.typeface, Typeface.BOLD);
		btn_ok.setTypeface(FontProvider.typeface, Typeface.BOLD);

		txt_title.setText("Out of Chips");
		txt_message.setText("You don't have enough chips! Buy Now..!");
		btn_ok.setText("Buy Chips");

		img_close.setVisibility(View.VISIBLE);

		int alertWidth = GameState.scaleWidth(900);
		int alertHeight = GameState.scaleHeight(520);
		View constBack = outOfChipsDialog.findViewById(R.id.const_back);
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constBack.getLayoutParams();
		layoutParams.width = alertWidth;
		layoutParams.height = alertHeight;

		ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) txt_title.getLayoutParams();
		titleParams.topMargin = GameState.scaleHeight(10);

		ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) txt_message.getLayoutParams();
		messageParams.leftMargin = GameState.scaleWidth(20);
		messageParams.rightMargin = GameState.scaleWidth(20);

		ConstraintLayout.LayoutParams buttonsParams = (ConstraintLayout.LayoutParams) outOfChipsDialog.findViewById(R.id.const_buttons).getLayoutParams();
		buttonsParams.topMargin = GameState.scaleHeight(40);

		int closeWidth = GameState.scaleWidth(80);
		int closeHeight = GameState.scaleWidth(89);
		ConstraintLayout.LayoutParams closeParams = (ConstraintLayout.LayoutParams) img_close.getLayoutParams();
		closeParams.width = closeWidth;
		closeParams.height = closeHeight;
		closeParams.topMargin = GameState.scaleHeight(30);

		int buttonWidth = GameState.scaleWidth(200);
		int buttonHeight = GameState.scaleWidth(77);

		ConstraintLayout.LayoutParams okParams = (ConstraintLayout.LayoutParams) btn_ok.getLayoutParams();
		okParams.width = buttonWidth;
		okParams.height = buttonHeight;


		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					PreferenceManager.dismissDialog(outOfChipsDialog);
				}catch (Exception e){
					e.printStackTrace();
				}
				soundPlayer.playClick();
				final Intent intent = new Intent(getApplicationContext(), Store.class);
				startActivity(intent);
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
			}
		});

		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					PreferenceManager.dismissDialog(outOfChipsDialog);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

		PreferenceManager.showDialog(outOfChipsDialog);
		Logger.debug("WWWWWWWWWWWWW DIALOG OPEN");
	}

	/**
	 * Shows a standard AlertDialog with the message prefixed by "Error: " and a single OK button;
	 * nothing is shown while the activity is finishing. Billing setup, inventory and purchase
	 * failures report through it.
	 */
	@SuppressWarnings("all")
	final void showErrorDialog(String message) {
		String msg = "Error: " + message;

		AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(DashBoard.this);
		errorDialogBuilder.setMessage(msg);
		errorDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// create alert dialog
		if(!isFinishing()) {
			AlertDialog alertDialog = errorDialogBuilder.create();
			alertDialog.show();
		}
	}


	/**
	 * Replaces the default back action with a cached Exit Game dialog, built the same way as the
	 * out-of-chips dialog. Yes finishes the activity, then kills the process and exits the VM, so
	 * no code runs after it. No clears exitRequested and dismisses. Any exception while building
	 * or showing is printed, and the back press then does nothing.
	 */
	@Override
	public void onBackPressed() {

		try{
			boolean isVisible = false;
			if(exitDialog == null){
				isVisible = true;
				exitDialog = new Dialog(this, R.style.Theme_Transparent);
				exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				exitDialog.setContentView(R.layout.alert);
				Window window = exitDialog.getWindow();
				Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			}else{
				if(!isFinishing() && !isDestroyed()){
					if(!exitDialog.isShowing()){
						isVisible = true;
					}
				}
			}
			if(isVisible){
				TextView txt_title = exitDialog.findViewById(R.id.txt_title);
				TextView txt_message = exitDialog.findViewById(R.id.txt_message);
				Button btn_ok = exitDialog.findViewById(R.id.button1);
				Button btn_cancel = exitDialog.findViewById(R.id.button2);

				txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(40f));
				txt_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(30f));
				btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(30f));
				btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleTextSize(30f));

				txt_title.setTypeface(FontProvider.typeface, Typeface.BOLD);
				txt_message.setTypeface(FontProvider.typeface, Typeface.BOLD);
				btn_ok.setTypeface(FontProvider.typeface, Typeface.BOLD);
				btn_cancel.setTypeface(FontProvider.typeface, Typeface.BOLD);

				txt_title.setText("Exit Game");
				btn_cancel.setVisibility(View.VISIBLE);
				txt_message.setText("Are You Sure You Want To Quit?");
				btn_ok.setText("Yes");
				btn_cancel.setText("No");

				int alertWidth = GameState.scaleWidth(900);
				int alertHeight = GameState.scaleHeight(520);
				View constBack = exitDialog.findViewById(R.id.const_back);
				ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constBack.getLayoutParams();
				layoutParams.width = alertWidth;
				layoutParams.height = alertHeight;

				ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) txt_title.getLayoutParams();
				titleParams.topMargin = GameState.scaleHeight(10);

				ConstraintLayout.LayoutParams messageParams = (ConstraintLayout.LayoutParams) txt_message.getLayoutParams();
				messageParams.leftMargin = GameState.scaleWidth(20);
				messageParams.rightMargin = GameState.scaleWidth(20);

				ConstraintLayout.LayoutParams buttonsParams = (ConstraintLayout.LayoutParams) exitDialog.findViewById(R.id.const_buttons).getLayoutParams();
				buttonsParams.topMargin = GameState.scaleHeight(60);

				int buttonWidth = GameState.scaleWidth(185);
				int buttonHeight = GameState.scaleWidth(77);

				ConstraintLayout.LayoutParams cancelParams = (ConstraintLayout.LayoutParams) btn_cancel.getLayoutParams();
				cancelParams.width = buttonWidth;
				cancelParams.height = buttonHeight;
				cancelParams.leftMargin = GameState.scaleWidth(30);

				ConstraintLayout.LayoutParams okParams = (ConstraintLayout.LayoutParams) btn_ok.getLayoutParams();
				okParams.width = buttonWidth;
				okParams.height = buttonHeight;

				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						soundPlayer.playClick();
						PreferenceManager.dismissDialog(exitDialog);
						PreferenceManager.setAppRunning(false);
						Logger.debug("_isAppisRunning : Class : " + this.getClass().getName() + " : " +
								"onclick() " + PreferenceManager.isAppRunning());
						PreferenceManager.setAppRunning(false);
						DashBoard.this.finish();
						DashBoard.this.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				});

				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.startAnimation(clickAnimation);
						soundPlayer.playClick();
						exitRequested = false;
						exitDialog.dismiss();
					}
				});

				if(!isFinishing()) {
					exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					exitDialog.show();
					exitDialog.getWindow().getDecorView().setSystemUiVisibility(DashBoard.this.getWindow().getDecorView().getSystemUiVisibility());
					exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * One listener serves every menu view, matched by identity. A tap less than 1000 ms after the
	 * last accepted one is dropped. For example, taps at 5000, 5600 and 6100 ms: the first is
	 * accepted, 5600 is ignored, and 6100 is accepted. Most branches animate the view, play the
	 * click sound, and open a screen with the right-to-left transition.
	 */
	@Override
	public void onClick(View view) {

		if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			return;
		}

		lastClickTime = SystemClock.elapsedRealtime();

		if (view == profileImage || view == profileName || view == profileFrame ) {

			view.startAnimation(clickAnimation);
			GameState.onUserAction();
			Logger.debug(">>>>>>   profile screen clicked");
			soundPlayer.playClick();
			Intent intent = new Intent(getApplicationContext(), Profile.class);
			intent.putExtra("MyProfile",true);
			intent.putExtra("FromWhere", false);
			startActivity(intent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
		else if (view == shareImage) {
			shareImage.startAnimation(clickAnimation);
			System.out.println("sharing.........clicked");
			if (isNetworkAvailable()) {
				shareApp();
			}
			else
			{
				showAlertDialog(false, "Please check your Internet Connection.",  "No Internet");
			}
			soundPlayer.playClick();
		}
		else if(view == removeAdsImage) {
			removeAdsImage.startAnimation(clickAnimation);
			GameState.onUserAction();
			Logger.debug(">>>>>>   guide btn clicked");
			soundPlayer.playClick();
			if(isNetworkAvailable()){
				if(PreferenceManager.isAdsRemoved()){
					showAlertDialog(false,"You Have Already Purchase This Package\nPlease Press Restore Button","Already Purchase");
				}
				else {
					GameState.onUserAction();

					try {
						if (billingHelper != null) {
							Logger.debug(">>>>>   purchased clicked...helper not null ");
							billingHelper.launchPurchaseFlow(this, "bigtworemoveads", purchaseListener);
						} else {
							Logger.debug(">>>>>   purchased clicked...but helper is null");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			else{
				showAlertDialog(false, "No Network is Available. Please Check Your Network Connections.", "No Internet Available");
			}
		}
		else if (view == chipButton) {
			chipButton.startAnimation(clickAnimation);
			GameState.onUserAction();
			Logger.debug(">>>>>>   chipstore screen clicked");
			soundPlayer.playClick();
			startActivity(new Intent(getApplicationContext(), Store.class));
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
		else if (view == settingButton) {
			settingButton.startAnimation(clickAnimation);
			GameState.onUserAction();
			Logger.debug(">>>>>>   setting screen clicked");
			soundPlayer.playClick();
			startActivity(new Intent(getApplicationContext(), Setting.class));
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
		else if(view == rateUsImage) {

			rateUsImage.startAnimation(clickAnimation);
			GameState.onUserAction();
			Logger.debug(">>>>>>   setting screen clicked");
			soundPlayer.playClick();
			showAlertDialog(true, "If you love our app, please take a moment to rate it in the Play Store","Rate our App");

			if (!isNetworkAvailable()) {
				showAlertDialog(false, "No network is available. Please check your network connections..","No Internet Available");
			}
		}
		else if (view == playNormalImage) {

			GameState.onUserAction();
			Logger.debug(">>>>>>   play normal screen clicked");
			soundPlayer.playClick();
			playNormalImage.startAnimation(clickAnimation);
			playNormalGame();
		}
		else if (view == chipAmountText) {
			chipAmountText.startAnimation(clickAnimation);
			GameState.onUserAction();
			soundPlayer.playClick();
			startActivity(new Intent(getApplicationContext(), PlayOnTable.class));
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
		else if (view == playOnTableImage) {
			playOnTableImage.startAnimation(clickAnimation);
			GameState.onUserAction();
			soundPlayer.playClick();
			startActivity(new Intent(getApplicationContext(), PlayOnTable.class));
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
		else if (view == howToPlayImage) {
			howToPlayImage.startAnimation(clickAnimation);
			soundPlayer.playClick();
			Intent intent = new Intent(getApplicationContext(), HowToPlay.class);
			intent.putExtra("DATA", false);
			startActivity(intent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		}
		else if(view == videoChipsText) {
			videoChipsText.startAnimation(clickAnimation);
			soundPlayer.playClick();
			showAlertDialog(false, "No network is available. Please check your network connections..", "No Internet Available");
		}
	}

	/**
	 * Builds the menu in a fixed order. Negative stored chips are clamped to 0 before anything
	 * reads them. Billing is set up, views are found and wired, and uiHandler is installed. Then
	 * today's date goes into gameState, the saved claim list is loaded, and the bonus and alarm
	 * decisions are made. Version text and tile filters come last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dashboard);

		if(PreferenceManager.getChips() < 0){
			PreferenceManager.setChips(0);
		}

		isReady = true;
		serverClient = new ServerClient(
				getApplicationContext());
		activeContext = this;

		// Both sign-in flags are cleared here, so onResume's sign-in branch runs only if something
		// sets gameState.signInPending again later.
		gameState.signInPending = false;
		GameState.showSignInPopup = false;

		Logger.debug(">>>> PreferenceManager.GetId()"+ PreferenceManager.getId());

		DashBoard.this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		gameState.typeface = FontProvider.typeface;
		soundPlayer = SoundPlayer.getInstance(getApplicationContext());

		gameState.inGame = false;

		// Binds the store billing service and, separately, sets up billingHelper. When setup
		// succeeds it queries purchases, and inventoryListener unlocks ad removal if the purchase
		// is found. Setup failures show an error dialog. Exceptions thrown in this block are only
		// logged, and view setup below still runs.
		try {
			serviceConnection = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
					billingService = null;
				}
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					// Only the binder interface is kept. onServiceDisconnected clears it, and
					// onDestroy unbinds only while it is set.
					billingService = InAppBillingService.Stub.asInterface(service);
					ArrayList<String> skuList = new ArrayList<>();
					for (int i = 0; i < inAppSkus.length; i++) {
						skuList.add(inAppSkus[i].toLowerCase());
					}
				}
			};

			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

			String base64EncodedPublicKey = getResources().getString(R.string.inapp_key);

			billingHelper = new BillingHelper(this, base64EncodedPublicKey);
			billingHelper.enableDebugLogging();
			Logger.debug(">>>>>>> Starting setup.");

			billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
				@Override
				public void onSetupFinished(BillingResult result) {

					if (!result.isSuccess()) {
						showErrorDialog("Problem setting up in-app billing: " + result);
						return;
					}

					try {
						billingHelper.queryInventoryAsync(inventoryListener);
					} catch (Exception ex) {
						showErrorDialog("Problem setting up In-App Billing");
					}

				}
			});

		} catch (Exception e) {
			Logger.debug(">>>>   exception at catch in initapp  ,,,error ==" + e);
			e.printStackTrace();
		}

		chipAmountText = findViewById(R.id.txtAmount);
		chipAmountValueText = findViewById(R.id.txtAmountValue);
		videoChipsText = findViewById(R.id.txt_video_chips);
		videoChipsText.setOnClickListener(this);
		chipAmountText.setOnClickListener(this);
		
		tooltipText = findViewById(R.id.text_tooltip);
		tooltipText.setVisibility(View.GONE);
		tooltipText.setTypeface(FontProvider.typeface, Typeface.BOLD);

		// The boot amount shown here is refreshed again in onResume, after other screens may have
		// changed it.
		chipAmountValueText.setText(PreferenceManager.getBootAmount()+"");

		shareImage = findViewById(R.id.Shareimg);
		removeAdsImage = findViewById(R.id.removeAdsImg);
		rateUsImage = findViewById(R.id.rateUsImg);
		profileName = findViewById(R.id.profile_name);
		profileImage = findViewById(R.id.profile_image);
		profileFrame = findViewById(R.id.profile_frame);
		chipButton = findViewById(R.id.chip_btn);
		settingButton = findViewById(R.id.setting_btn);

		horizontalScroll = findViewById(R.id.hsl_view);
		playNormalImage = findViewById(R.id.play_normal);
		playOnTableImage = findViewById(R.id.play_on_table);
		howToPlayImage = findViewById(R.id.howtoplay);
		howToPlayImage.setVisibility(View.VISIBLE);
		versionText = findViewById(R.id.version);
		versionText.setText(gameState.versionName);

		chipAmountText.setTypeface(FontProvider.typeface, Typeface.BOLD);
		profileName.setTypeface(FontProvider.typeface, Typeface.BOLD);
		chipButton.setTypeface(FontProvider.typeface, Typeface.BOLD);
		versionText.setTypeface(FontProvider.typeface, Typeface.BOLD);
		videoChipsText.setTypeface(FontProvider.typeface, Typeface.BOLD);

		profileImage.setOnClickListener(this);
		profileFrame.setOnClickListener(this);
		profileName.setOnClickListener(this);
		removeAdsImage.setOnClickListener(this);
		rateUsImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		chipButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		playNormalImage.setOnClickListener(this);
		howToPlayImage.setOnClickListener(this);
		playOnTableImage.setOnClickListener(this);
		
		updateProfileView();
		chipButton.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));

		// Runs on the main thread, where onCreate creates it, and dispatches on message.what.
		// Every branch returns false.
		uiHandler = new Handler(new Handler.Callback() {

            @SuppressLint("SetTextI18n")
            @Override
            public boolean handleMessage(Message message) {
            	
        			if (message.what == 7777) {
        				
        				// SyncTask records today as claimed on a background thread. The reward
        				// amount arrives in arg1. A non-null obj also raises the rate prompt, and
        				// then the reward dialog is shown.
        				new SyncTask().execute();
					long rewardAmount=message.arg1;

					if (message.obj != null) {
						isRatePending = PreferenceManager.isRatePending();
						PreferenceManager.setRatePromptCount(PreferenceManager.getRatePromptCount()+1);
						showAlertDialog(true, "If you love our app, please take a moment to rate it in the Play Store","Rate our App");
					}
					showAlertDialog(false, "You Have Collect " + rewardAmount + " Chips. Come Back Tomorrow For More..!","Daily Reward");
				}
    			else if (message.what == 23395) {
    				
    				// The handler may have been cleared by onDestroy. A plain Handler replaces it
    				// so the delayed posts below can still run.
    				if(uiHandler == null){
    					uiHandler = new Handler();
    				}

    				PreferenceManager.setShowTooltip(Boolean.FALSE);

    				// After 200 ms the tooltip appears and moves gameState.toPixels(20) pixels
    				// down and back, 800 ms each way, without end. A second post 5 seconds later
    				// stops and hides it, but only if the animation is still attached.
    				uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							tooltipText.setVisibility(View.VISIBLE);

							TranslateAnimation anim = new TranslateAnimation(0, 0, 0, gameState.toPixels(20));
							anim.setDuration(800);
							anim.setRepeatCount(Animation.INFINITE);
							anim.setRepeatMode(Animation.REVERSE);

							tooltipText.startAnimation(anim);

							if(uiHandler == null){
    							uiHandler = new Handler();
    						}

							uiHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if(tooltipText.getAnimation() != null) {
										tooltipText.clearAnimation();
										tooltipText.setVisibility(View.GONE);
									}
								}
							},5000);
						}
					},200);
    				
    			}
    			else if (message.what == 1022) {
    			
	    			try{
	    				
	    				// Message 1022 carries a JSON response in obj. When err is false, the data
	    				// object's un, _id and chips values become the stored user name, id and
	    				// chip count. vtr, if present, sets gameState.videoReward, and vi, su and
	    				// noti each become a setting that is on only when the value is exactly 1.
	    				// A new DashBoard then starts. A missing field or bad JSON throws and is
	    				// only printed, and values saved before the failure stay saved.
	    				JSONObject jsonObject = new JSONObject(message.obj.toString());
	    				boolean isError = jsonObject.getBoolean("err");
	    				if(!isError)
	    				{
		    				
		    			    JSONObject data = jsonObject.getJSONObject("data");
		    			    
		    			    String userName = data.getString("un");
		    			    PreferenceManager.setUserName(userName);
    			            String userId = data.getString("_id");
    			            PreferenceManager.setId(userId);
    			            long userChips = data.getLong("chips");
    			            PreferenceManager.setChips(userChips);
    			            
    			            if (data.has("vtr")) {
    			            	gameState.videoReward = data.getInt("vtr");
							}
    			            
    			            boolean isVibration = false;
    			            
    			            if(data.getInt("vi") == 1)
    			            	isVibration = true;
    			            PreferenceManager.setVibrationEnabled(isVibration);
    			            
    			            boolean isSound = false;
    			            
    			            if(data.getInt("su") == 1)
    			            	isSound = true;
    			            PreferenceManager.setSoundEnabled(isSound);
    			            
    			            boolean isNotification = false;
    			            
    			            if(data.getInt("noti") == 1)
    			            	isNotification = true;
   					        PreferenceManager.setNotificationEnabled(isNotification);
    			            Logger.debug("_D_LOADER : 831");
    		                Intent intent = new Intent(getApplicationContext(), DashBoard.class);
    		                DashBoard.this.startActivity(intent);
    		                DashBoard.this.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
	    				}
	    			}
	    			catch(Exception ex){
	    				ex.printStackTrace();
	    				
	    			}
    			}

        		else if(message.what == 1023){
        			
        			Logger.debug("_D_LOADER : 857");
        			
        			// Message 1023 opens the player's own Profile with obj's text passed as DATA,
        			// so obj must be non-null.
        			Intent intent = new Intent(getApplicationContext(), Profile.class);
        			
        				intent.putExtra("DATA",message.obj.toString());
    				    intent.putExtra("MyProfile",true);
    				    intent.putExtra("FromWhere", false);
        				DashBoard.this.startActivity(intent);
        				DashBoard.this.overridePendingTransition(R.anim.from_righttoleft,R.anim.none);
        			
        		}
        		
        		else if (message.what == 1053) {
        		
        			// Message 1053 only redraws the chip button from the stored chip count.
        			chipButton.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
        		}

				else if (message.what == 2009) {
					// Message 2009 acts only when arg1 is 2. Because this handler runs on the main
					// thread, runOnUiThread runs the block at once.
					if (message.arg1 == 2) {
						runOnUiThread(new Runnable() {
							public void run() {
								try{
									showOutOfChipsDialog();
								}catch (Exception ex){
									ex.printStackTrace();
								}
							}
						});
					}
				}

				else if (message.what == 3051) {
						try{
							showOutOfChipsDialog();
						}catch (Exception ex){
							ex.printStackTrace();
						}
				}

        		else if (message.what == JsonKeys.MSG_CHIPS_UPDATED) {
					try {
	    			// Worked example: expectedChips 500, startChips 1000 and a current balance of
	    			// 1400 give 500 - (1400 - 1000) = 100. startChips is reset to 0 for the next
	    			// game.
	    			long chipsCollected = gameState.expectedChips-(PreferenceManager.getChips() - gameState.startChips);
					gameState.startChips =0;
	    			System.out.println("Difference::::"+chipsCollected);
	    			// When the stored rate counter is exactly 4 and the app is not yet rated, the
	    			// counter is reset to 0 and the rate prompt is shown.
	    			if(PreferenceManager.getRateCounter() == 4 && !PreferenceManager.isAppRated()){
						PreferenceManager.setRateCounter(0);
						isRatePending = PreferenceManager.isRatePending();
						PreferenceManager.setRatePromptCount(PreferenceManager.getRatePromptCount()+1);
						showAlertDialog(true, "If you love our app, please take a moment to rate it in the Play Store","Rate our App");
					}
        			
        			// A sign-in check is made only when online and not already signed in.
        			if(isNetworkAvailable()){
	    				if(!PreferenceManager.isSignedIn()){
							PreferenceManager.checkSignIn();
						}
	    		    }
					}
					catch (Exception ex){
						ex.printStackTrace();
					}
        		}

	        	else if (message.what == JsonKeys.MSG_FINISH) {
					// MSG_FINISH closes the screen only while exitRequested is set.
					if(exitRequested){
						finish();
					}
				}

            	return false;
            }
        });

		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);

			// appVersion feeds the feedback email subject in showAlertDialog.
			gameState.appVersion = pinfo.versionName;
			versionText.setText(""+pinfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		pointOne = new Point(300, 1000);
		pointTwo = new Point(300, 1000);
		pointThree = new Point(300, 1000);
		pointFour = new Point(300, 1000);
		pointFive = new Point(300, 1000);
		
		savedListManager = new SavedListManager(
				getApplicationContext());
        savedEntries = savedListManager.getEntries();
        
        gameState.storedMode = PreferenceManager.getStoredMode();
		
		// Calendar.MONTH is zero-based, so 1 is added and January is stored as 1, matching the
		// month stored by SyncTask.
		final Calendar calendar = Calendar.getInstance();
		gameState.currentDay = calendar.get(Calendar.DATE);
		gameState.currentMonth = calendar.get(Calendar.MONTH) + 1;
		gameState.currentYear = calendar.get(Calendar.YEAR);
		gameState.currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

		// A stored start day of year of 0 is treated as unset, so today becomes the start date
		// that isTodayRewardClaimed compares against.
		if (PreferenceManager.getStartDayOfYear() == 0) {
			PreferenceManager.setStartDayOfYear(gameState.currentDayOfYear);
			PreferenceManager.setStartYear(gameState.currentYear);
		}
		
		// Needs the date fields and savedEntries set just above.
		boolean claimed = isTodayRewardClaimed();

		// Alarms are rescheduled whenever the day of month differs from the stored notification
		// day, which then takes today's value.
		if(gameState.currentDay != PreferenceManager.getNotificationDay()){
			PreferenceManager.setNotificationDay(gameState.currentDay);
			scheduleNotifications();
		}

		// A new, unclaimed day opens the daily bonus with no pending chips. Otherwise, if the
		// bonus is not marked claimed and pending bonus days remain, it opens with the stored
		// pending chips.
		if(gameState.currentDay != PreferenceManager.getLastBonusDay() && !claimed){
			openDailyBonus(0);
			scheduleNotifications();
		}else if(!PreferenceManager.isBonusClaimed()){
			if(PreferenceManager.getPendingBonusDays() != 0){
				openDailyBonus(1);
			}
		}

    	try {
			String appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			gameState.versionName = appVersionName;
			versionText.setText(appVersionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		playNormalImage.setColorFilter(createBrightnessFilter());
		howToPlayImage.setColorFilter(createBrightnessFilter());
		playOnTableImage.setColorFilter(createBrightnessFilter());

		boolean removedAds = PreferenceManager.isSignedIn() && PreferenceManager.checkSignIn();
    	shouldShowAds = false;
    	if(gameState.adsEnabled && !removedAds && !PreferenceManager.checkSignIn()){
			shouldShowAds = true;
		}
	}
	 
	/**
	 * Tears down in order: the loader and rotations, then billing (the helper is disposed, and the
	 * service is unbound only if it connected), timers, any cached dialog still showing, the sound
	 * player, the running flag, view drawables, and finally the static handler. Most steps have
	 * their own try/catch, so one failure does not skip the rest.
	 */
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		if(asyncLoader != null){
			asyncLoader.stop();
			asyncLoader.clear();
		}
		if(rotateAnimation1 != null){
			rotateAnimation1.reset();
			rotateAnimation1.cancel();
		}
		if(rotateAnimation2 != null){
			rotateAnimation2.reset();
			rotateAnimation2.cancel();
		}
		if(rotateAnimation3 != null){
			rotateAnimation3.reset();
			rotateAnimation3.cancel();
		}

		try{
			if(billingHelper != null){
				billingHelper.dispose();
			}
			if (billingService != null && serviceConnection != null) {
				unbindService(serviceConnection);
			}
			billingHelper = null;
		}catch (Exception ex){
			ex.printStackTrace();
		}

		try{
			if(refreshTimer != null){
				refreshTimer.cancel();
				refreshTimer = new Timer();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			if(exitDialog != null && exitDialog.isShowing()){
				PreferenceManager.dismissDialog(exitDialog);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			if(outOfChipsDialog != null && outOfChipsDialog.isShowing()){
				PreferenceManager.dismissDialog(outOfChipsDialog);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			if(extraDialog != null && extraDialog.isShowing()){
				PreferenceManager.dismissDialog(extraDialog);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			SoundPlayer.release();
		}catch (Exception e){
			e.printStackTrace();
		}

		PreferenceManager.setAppRunning(false);
		Logger.debug("_isAppisRunning : Class : " + this.getClass().getName()
				+ " : destroy : " + PreferenceManager.isAppRunning());
		
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer = null;
		}

	    try{
			releaseViewMemory(findViewById(R.id.main_frame));
        }catch (Exception e){
			e.printStackTrace();
        }
		
		// Clearing the static handler makes code that checks it for null stop posting to this
		// destroyed screen.
		if (uiHandler != null) {
			uiHandler = null;
		}
	}
	 
	@Override
	protected void onPause() {
		
		super.onPause();

	}
	 
	/**
	 * Refreshes everything other screens can change: sign-in flags, boot amount, chip count
	 * (clamped at 0), the profile views, and cachedBackground.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	protected void onResume() {
		
		super.onResume();

        if(gameState.signInPending){

        	Logger.info(">>> Google SignIn Pop Up DashBoard 111 >>> ");
			if(GameState.showSignInPopup){
				Logger.info(">>> Google SignIn Pop Up DashBoard >>> ");
				GameState.showSignInPopup = false;
			}
			gameState.signInPending = false;
        }
		chipAmountValueText.setText(PreferenceManager.getBootAmount()+"");
		Logger.info(">>> Boot Amount OnResume >>> "+PreferenceManager.getBootAmount());

		if(PreferenceManager.getChips() < 0){
			PreferenceManager.setChips(0);
		}

        if(gameState.returnedFromGame){
			gameState.returnedFromGame = false;
        	// Setting the last tap 500 ms in the future blocks taps for 1500 ms. Resuming at 10000
        	// ms sets it to 10500, so a tap at 11499 is dropped and the first accepted tap comes
        	// at 11500.
        	lastClickTime = SystemClock.elapsedRealtime() + 500;
        }

		if(isResuming){
			isResuming = false;
		}
		chipButton.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
		
		updateProfileView();
			
		try {
			// createFromPath returns null for a file it cannot decode, which falls back to the
			// avatar resource. Any exception, including a failed cast, takes the same fallback.
			if(PreferenceManager.getProfileImagePath().length() > 0){
				Drawable drawable = Drawable.createFromPath(PreferenceManager.getProfileImagePath());
				if(drawable != null){
	    			cachedBackground = ((BitmapDrawable) drawable).getBitmap();
				}
				else{
					cachedBackground = BitmapFactory.decodeResource(getResources(),
							PreferenceManager.getAvatarResId());
				}
			}
			else{
				cachedBackground = BitmapFactory.decodeResource(getResources(),
						PreferenceManager.getAvatarResId());
			}
		} catch (Exception e) {
			e.printStackTrace();
			cachedBackground = BitmapFactory.decodeResource(getResources(),
					PreferenceManager.getAvatarResId());
		}

	}

	/**
	 * After the normal stop, a UI_HIDDEN memory trim is requested on this activity, so trim
	 * handling runs as soon as the screen is hidden.
	 */
	@Override
	protected void onStop(){
		try{
			super.onStop();
		}catch (Exception e){
			e.printStackTrace();
			super.onStop();
		}
		try{
			onTrimMemory(Application.TRIM_MEMORY_UI_HIDDEN);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Raw AsyncTask whose background step appends one entry to savedListManager, with today's day,
	 * month, year and day of year as strings under gameState's keys. This is the record
	 * isTodayRewardClaimed matches on later launches. It is started by message 7777; exceptions
	 * are printed, and the task returns null.
	 */
	final class SyncTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object[] params) {
		
			try {
				HashMap<String, String> savedListEntry = new HashMap<>();
				savedListEntry.put(gameState.dayKey, gameState.currentDay+"");
				savedListEntry.put(gameState.monthKey, gameState.currentMonth+"");
				savedListEntry.put(gameState.yearKey, gameState.currentYear+"");
				savedListEntry.put(gameState.dayOfYearKey, gameState.currentDayOfYear+"");
				
				savedListManager.addEntry(savedListEntry);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Runs before onCreate, so only non-view state is set here: the GameState singleton, the click
	 * animation, default flags, the SKU list, and both billing listeners, which onCreate's setup
	 * callback needs.
	 */
	public DashBoard() {
		this.timerHandler = new Handler();
		this.lastClickTime = 0;
		this.requestCode = 10001;
		this.isAnimating = false;
		this.isEnabled = true;
		this.isInitialized = false;
		this.exitRequested = false;
		// Shared by every button and dialog tap; it fades from full to half opacity.
		this.clickAnimation = new AlphaAnimation(1.0f, 0.5f);
		this.refreshTimer = null;

		this.imageViews = new ImageView[10];

		this.isLoading = false;
		this.isPaused = false;
		this.threshold = 100;
		this.swipeDistance = 150;
		this.isResuming = false;

		this.gameState = GameState.getInstance();

		this.transparentColor = Color.argb(0, 0, 0, 0);
		this.random = new Random();

		this.savedEntries = new ArrayList<>();
		this.isRewardPending = false;
		// Starts true; the last step of onCreate recomputes it from gameState.adsEnabled and the
		// sign-in checks.
		this.shouldShowAds = true;

		inAppSkus = new String[]{
				"chinesepoker4",
				"chinesepoker3",
				"chinesepokerremoveads"
		};
		this.savedState = new Bundle();

		this.isRatePending = false;

		this.exitDialog = null;

		this.randomGen = new Random();

		this.retryCount = 0;
		this.lastOpenedIndex = -1;


		// A failed purchase returns before any SKU check. A successful purchase of the remove-ads
		// SKU is only logged here; the stored ad-removal flags are set by inventoryListener when
		// purchases are queried.
		purchaseListener = new BillingHelper.PurchaseFinishedListener() { int failureCount;
			@Override
			public void onPurchaseFinished(BillingResult result, Purchase info) { Logger.debug("YYYYYYYYY:: " + result);
				if (result.isFailure()) {
					if (failureCount == 7) {
						showErrorDialog("There is Some Problem Purchasing This Pack");
					}
					return;
				} Logger.debug("YYYYYYYYY 11111111");
				if ("bigtworemoveads".equalsIgnoreCase(info.sku)) { Logger.debug("YYYYYYYYY 22222222222 ");
				}
			}
		};


		// A null result counts as success. When the inventory holds the remove-ads purchase, both
		// ad-removal settings are stored. Any exception in that check, such as one from a null
		// inventory, is ignored.
		inventoryListener = new BillingHelper.InventoryQueryListener() {
			@Override
			public void onInventoryQueried(BillingResult result, Inventory inventory) {
				if (result != null && result.isFailure()) {
					showErrorDialog("Failed to query inventory: " + result);
				} else {
					try {
						assert inventory != null;
						if (inventory.hasPurchase("bigtworemoveads")) {
							PreferenceManager.setRemoveAdsPurchased();
							PreferenceManager.removeAds();
						}
					} catch (Exception ignored) {
					}
				}
			}
		};

	}

}
