/*
 * Runs caller-supplied work through a listener while showing a loading dialog that cannot be
 * cancelled. onPreExecute shows the dialog and notifies the listener, doInBackground delegates to
 * it, and onPostExecute dismisses the dialog and hands the result back. The framework methods are
 * final, so behaviour comes only from the listener, which must be set before execute(); without
 * one, the task only shows and hides the dialog.
 */
package com.jalrinor.moneywheelslotstwo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import com.jalrinor.moneywheelslotstwo.R;
import com.jalrinor.moneywheelslotstwo.sync.NetworkManager;

public class CustomAsyncTask extends AsyncTask<String, String, String>{

	private Activity mActivity;
	private MyAsyncTaskListener mListener;

	private TextView mProgTitle;
	private ProgressDialog mProgressDialog;

	public CustomAsyncTask(Activity m_activity) {
		mActivity = m_activity;
	}

	public final void setListener(MyAsyncTaskListener m_listener) {
		mListener = m_listener;
	}

	/**
	 * Returns false and shows an error dialog with the no-internet text when offline; it neither
	 * starts nor cancels the task.
	 */
	public boolean checkConnectivity() {

		boolean is_connceted = true;

		if (!NetworkManager.isConnected(mActivity)) {
			
			new Alerts(mActivity).showErrorDialog(mActivity.getResources().getString(R.string.no_internet), mActivity.getResources().getString(R.string.app_name));
			is_connceted = false;
		}
		return is_connceted;
	}

	@Override
	protected final String doInBackground(String... params) {

			if (mListener != null) {
				return mListener.doInBackground(params);
			} else {
				return null;
			}
	}

	@Override
	protected final void onPreExecute() {
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.show();
			// Called after show() so that this layout replaces the content ProgressDialog installs
			// when first shown; the title lookup below depends on it.
			mProgressDialog.setContentView(R.layout.custom_progressdialog);
			mProgTitle = (TextView) mProgressDialog.findViewById(R.id.tv_progressbar_loading);
			mProgTitle.setText(mActivity.getResources().getString( R.string.progress_bar_loading));
			mProgressDialog.setCancelable(false);	
			
			if (mListener != null) {
				mListener.onPreExecuteConcluded();
			}
	}

	@Override
	protected final void onPostExecute(String result) {

		if (!NetworkManager.isConnected(mActivity)) {
		}
		if (mProgressDialog != null) {
			
			// Dismissing can throw once the activity's window is gone; the exception is logged so
			// the listener still receives the result.
			try {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mListener != null) {
			mListener.onPostExecuteConcluded(result);
		}
	}

 public interface MyAsyncTaskListener {
		public String doInBackground(String... params);

		public void onPreExecuteConcluded();

		public void onPostExecuteConcluded(String result);

	}

}
