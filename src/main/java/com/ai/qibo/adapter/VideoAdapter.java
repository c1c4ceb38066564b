/*
 * Binds a list of local videos to rows showing duration, title, MIME type and a thumbnail frame.
 * The thumbnail is read from the video file on the calling thread each time a row is bound.
 * extractFrame opens the file with MediaMetadataRetriever and releases it in a finally block. If
 * extraction throws or returns no frame, the row's thumbnail is cleared.
 */
package com.ai.qibo.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.Video;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 视频Adapter
 * 
 */
public class VideoAdapter extends BaseAdapter {

	private BaseAppCompatActivity activity;
	private List<Video> videos;
	private LayoutInflater inflater;

	public VideoAdapter(BaseAppCompatActivity activity, List<Video> videos) {
		this.activity = activity;
		this.videos = videos;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// The videos list must be non-null.
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new VideoViewHolder();
			// Passing the parent with false applies the list's layout params to the row without
			// attaching it.
			convertView = inflater.inflate(R.layout.fragment_videolist_item, parent, false);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imge_pic);
			viewHolder.durationView = (TextView) convertView.findViewById(R.id.tv_duration);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoViewHolder) convertView.getTag();
		}
		Video video = videos.get(position);
		viewHolder.durationView.setText(formatDuration("HH:mm:ss", video.getDuration()));
		viewHolder.titleView.setText(video.getTitle());
		viewHolder.typeView.setText(video.getMimeType());

		Bitmap bitmap = null;
		try {
			bitmap = extractFrame(video.getPath());
		} catch (RuntimeException e) {
			bitmap = null;
		}
		if (bitmap != null) {
			viewHolder.thumbnail.setImageBitmap(bitmap);
		} else {
			// Clearing the image keeps a recycled row from showing the previous video's frame.
			viewHolder.thumbnail.setImageDrawable(null);
		}
		return convertView;
	}

	/**
	 * Exceptions from setDataSource or getFrameAtTime reach the caller, but the retriever is
	 * released in every case.
	 */
	public static Bitmap extractFrame(String path) {
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		try {
			media.setDataSource(path);
			return media.getFrameAtTime();
		} finally {
			releaseQuietly(media);
		}
	}

	/**
	 * Any exception from release is swallowed, so it cannot replace the frame or the exception
	 * that extractFrame is already returning.
	 */
	private static void releaseQuietly(MediaMetadataRetriever media) {
		try {
			media.release();
		} catch (Exception e) {
			// ignore
		}
	}

	private String formatDuration(String pattern, Long duration) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// 时长按UTC格式化，避免加上本地时区偏移
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The duration is read as milliseconds. For example, 3,723,000 ms formats as 01:03:43. HH
		// is the hour of the day, so 25 hours shows as 01. A null duration fails when it is
		// unboxed.
		return format.format(new Date(duration));
	}

	private class VideoViewHolder {
		private ImageView thumbnail;
		private TextView durationView;
		private TextView titleView;
		private TextView typeView;
	}

}
