/*
 * Wraps a Context to read and write typed values in the app's default SharedPreferences, which
 * Session calls for all of its stored state. Each setter opens an editor and commits
 * synchronously, so a later getter sees the value at once. Alongside storage it logs screen
 * metrics, reads the device id, shows a custom centred toast, schedules an alarm broadcast three
 * hours ahead and checks whether a stored day string equals today.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrinor.moneywheelslotstwo.AlarmReceiver;
import com.jalrinor.moneywheelslotstwo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

    /**
     * Used for preferences, system services and the toast; the caller's context is kept for the
     * lifetime of this object.
     */
    private Context mContext;


    public Utils(Context context) {
        mContext = context;
    }

    /**
     * Only logs height, width, density and size class; nothing is returned or stored.
     */
    public static void getDeviceProperties(Activity activity){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heigth = metrics.heightPixels;
        int width = metrics.widthPixels;
        int density = metrics.densityDpi;
        Log.e("size",heigth+" pixels");
        Log.e("size",width+" pixels");
        Log.e("size",density+" dpi");

        // Masking keeps just the size bits of screenLayout so the switch can match the size
        // constants.
        int screenSize = activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;



        switch(screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                Log.e("size","Large Screen");
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                Log.e("size","Normal Screen");
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                Log.e("size","Small Screen");
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                Log.e("size","X-Large Screen");
                break;
            default:
                Log.e("size","Some other type Screen");
        }

    }

    public void setStringPreference(String key, String score) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, score);
        // commit writes synchronously and its boolean result is ignored; each setter below follows
        // the same pattern.
        editor.commit();
    }

    public String getStringPreference(String key, String defalut) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return preferences.getString(key, defalut);
    }

    public void setIntPreference(String key, int score) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, score);
        editor.commit();
    }

    public int getIntPreference(String key, int defalut) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return preferences.getInt(key, defalut);
    }

    public long getlongPreference(String key, long defalut) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return preferences.getLong(key, defalut);
    }

    public void setlongPreference(String key, long score) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, score);
        editor.commit();
    }

    public void setbooleanPreference(String key, boolean score) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, score);
        editor.commit();
    }

    public boolean getbooleanPreference(String key, boolean defalut) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return preferences.getBoolean(key, defalut);
    }

    public String getIMEINo() {
        TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
        // Android requires the READ_PHONE_STATE permission for getDeviceId.
        return telephonyManager.getDeviceId();
    }

    public void showToast(String message) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and used as the toast's whole view; its txt_rank
        // view shows the message.
        View layout = inflater.inflate(R.layout.dialog_update_rank, null);
        TextView text = (TextView) layout.findViewById(R.id.txt_rank);
        text.setText(message);

        Toast toast = new Toast(mContext);
        // Centred on screen, then shifted 10 pixels right and 10 down.
        toast.setGravity(Gravity.CENTER, 10, 10);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void setAlarm() {
        Intent in = new Intent(mContext, AlarmReceiver.class);

        // Request code 0 with no flags yields the same PendingIntent on every call, which lets the
        // cancel below remove any alarm set earlier.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, in, 0);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        am.cancel(pi);
// add 3 hours to the calendar object
        cal.add(Calendar.HOUR, 3);
        // RTC fires at wall-clock time without waking a sleeping device, and the alarm fires once.
        am.set(AlarmManager.RTC, cal.getTimeInMillis(), pi);
    }

    /**
     * Compares the stored day with today's date formatted as "MMM dd,yyyy" in the default locale.
     */
    public boolean isCurrentDay() {
        String day = Session.getDate();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
        String date = sdf.format(cal.getTime());
        // getDate supplies a non-null default, so this branch runs only if null was stored.
        // Without a stored date, the millisecond default differs from the formatted text and the
        // result is false.
        if (day == null) {
            Session.setDate(date);
            return true;
        } else if (day.equals(date)) {
            return true;
        } else {
            return false;
        }
    }

}
