/*
 * Runs video downloads on a thread pool and reports their status and progress to registered
 * observers. download() marks a DownloadInfo from DataSet as WAIT, wraps it in a DownloadTask,
 * submits it to ThreadManager's pool and records it in downloadTaskMap; pause() cancels that task
 * through stopDownload and sets PAUSE. Each task's run() reads a saved byte offset and size from
 * SharedPreferences, then either resumes with an HTTP Range request onto the existing .tmp file or
 * restarts from zero through HttpHelper. Its read loops check the status each chunk, and the final
 * state decides whether to finish, save the offset for later, or delete the partial file.
 */
package com.ixneren.dxkt.component.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.common.utils.http.HttpHelper;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.main.ui.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeDownloadManager {

	private String Tag = NativeDownloadManager.class.getSimpleName();

	/**
	 * Status codes stored in DownloadInfo; the read loops keep going only while the status is
	 * DOWNLOAD, and the discard branch in run() sets 0, which matches none of these.
	 */
	public static final int WAIT = 100;
	public static final int DOWNLOAD = 200;
	public static final int PAUSE = 300;
	public static final int FINISH = 400;
	public static final int ERROR = 500;

	// 单例模式
	private static NativeDownloadManager nativeDownloadManager = new NativeDownloadManager();
	private Context mContext;

	/**
	 * The instance is built when the class loads and its constructor reads
	 * MyApplication.getContext(), so the application context must already exist the first time
	 * this class is touched.
	 */
	public static NativeDownloadManager getInstance() {
		return nativeDownloadManager;
	}

	// 获取下载信息类
	public DownloadInfo getDownloadInfo(String videoId) {
		return DataSet.getDownloadInfo(videoId);
	}

	/**
	 * 下载观察者接口
	 * 
	 */
	public static interface DownloadObserver {
		// 下载状态发生改变
		public void onDownloadStateChange(DownloadInfo downloadInfo) throws InterruptedException;

		// 下载进度发生变化
		public void onDownloadProgressChange(DownloadInfo downloadInfo);
	}

	// 下载进度发生变化的时候要通知观察者
	private List<DownloadObserver> observerList;

	// sharepreference，记录下载的进度
	private SharedPreferences sp_position;
	/**
	 * Both preference fields are shared by all tasks and reassigned on every run, always to the
	 * same two named preference files.
	 */
	private SharedPreferences sp_size;

	// 空参构造
	private NativeDownloadManager() {
		mContext = MyApplication.getContext();
		// 观察者集合
		observerList = new ArrayList<DownloadObserver>();
	}

	// 注册下载观察者
	public void registerObserver(DownloadObserver downloadObserver) {
		// Locking on the list makes register, unregister and both notify methods mutually
		// exclusive; null and already-registered observers are ignored, so each observer receives
		// each event once.
		synchronized (observerList) {
			if (downloadObserver != null) {
				if (!observerList.contains(downloadObserver)) {
					observerList.add(downloadObserver);
				}
			}
		}
	}

	// 反注册下载观察者
	public void unRegisterObserver(DownloadObserver downloadObserver) {
		synchronized (observerList) {
			if (downloadObserver != null) {
				if (observerList.contains(downloadObserver)) {
					observerList.remove(downloadObserver);
				}
			}
		}
	}

	// 下载状态发生改变
	public void notifyDownloadStateChange(DownloadInfo downloadInfo) {
		// Callbacks run on the caller's thread (a pool thread for task events) while holding the
		// list lock, so an observer must not register or unregister from inside a callback, as the
		// list is being iterated.
		synchronized (observerList) {
			if (downloadInfo != null) {
				for (DownloadObserver downloadObserver : observerList) {
					try {
						downloadObserver.onDownloadStateChange(downloadInfo);
					} catch (InterruptedException e) {
						// An InterruptedException from one observer is printed and the loop goes
						// on to the rest.
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 下载进度发生变化
	public void notifyDownloadProgressChange(DownloadInfo downloadInfo) {
		synchronized (observerList) {
			if (downloadInfo != null) {
				for (DownloadObserver downloadObserver : observerList) {
					downloadObserver.onDownloadProgressChange(downloadInfo);
				}
			}
		}
	}

	// 下载任务集合
	public Map<String, DownloadTask> downloadTaskMap = new ConcurrentHashMap<String, DownloadTask>();

	/**
	 * 下载功能，开始下载
	 * 
	 * @param videoId
	 */
	public synchronized void download(String videoId) {
		// A null id is ignored, but any non-null id must have a DownloadInfo in DataSet, since the
		// result is used without a check.
		if (videoId != null) {
			DownloadInfo downloadInfo = getDownloadInfo(videoId);
			downloadInfo.setStatus(WAIT); // 等待中
			Log.d(Tag, "status Changed:" + downloadInfo.getStatus() + "更新了Map");
			notifyDownloadStateChange(downloadInfo);
			DownloadTask downloadTask = new DownloadTask(downloadInfo);
			Log.d(Tag, "status Changed:" + downloadInfo.getStatus() + "新建下载任务");
			ThreadManager.getThreadProxyPool().execute(downloadTask);
			Log.d(Tag, "status Changed:" + downloadInfo.getStatus() +"新建线程执行");
			// The task is submitted before it is put in the map; because download and pause both
			// synchronize on this instance, pause cannot run in between and miss the entry. A
			// second download of the same id replaces the earlier map entry.
			downloadTaskMap.put(downloadInfo.getVideoId(), downloadTask);
		}
	}

	/**
	 * 停止下载的功能
	 */
	public synchronized void pause(String videoId) {
		if (videoId != null) {
			DownloadInfo downloadInfo = getDownloadInfo(videoId);
			// The task is cancelled first; the status only becomes PAUSE from WAIT or DOWNLOAD, so
			// finished or already paused entries are left unchanged.
			stopDownload(videoId);
			// 在等待中或者下载中
			if (downloadInfo.getStatus() == WAIT || downloadInfo.getStatus() == DOWNLOAD) {
				downloadInfo.setStatus(PAUSE);
				// 保存在集合中，并通知视图层
				DataSet.updateDownloadInfo(downloadInfo);
				notifyDownloadStateChange(downloadInfo);
			}

		}
	}

	/**
	 * 停止下载的功能
	 */
	private synchronized void stopDownload(String videoId) { // 停止下载的时候
		// Does nothing unless a task is still in the map; run() removes its own entry when it
		// ends, so this only cancels live tasks and only then calls DataSet.saveData.
		DownloadInfo downloadInfo = getDownloadInfo(videoId);
		DownloadTask downloadTask = downloadTaskMap.get(downloadInfo.getVideoId());
		if (downloadTask != null) {
			ThreadManager.getThreadProxyPool().cancel(downloadTask);
			Log.d(Tag, "cancel task......");
			DataSet.saveData();
			Log.d(Tag, "save Data...");
		}
	}

	/**
	 * 表示每个下载任务类
	 * 
	 */
	public class DownloadTask implements Runnable {
		/**
		 * The task reads and writes this one object throughout; its status is what the read loops
		 * check after each chunk.
		 */
		private DownloadInfo downloadInfo;

		public DownloadTask(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		// 下载任务，运行在线程池中
		@Override
		public void run() {

			// 从sp中取出进度和大小
			sp_position = mContext.getSharedPreferences("DownloadInfoPosition", Context.MODE_PRIVATE);
			sp_size = mContext.getSharedPreferences("DownloadInfoSize", Context.MODE_PRIVATE);
			// Keys are the video id plus "CurrentPosition" or "DownloadInfoSize", defaulting to 0,
			// so a first download starts with offset 0 and takes the restart branch below.
			long position = sp_position.getLong(downloadInfo.getVideoId() + "CurrentPosition", 0L);
			long downloadSize = sp_size.getLong(downloadInfo.getVideoId() + "DownloadInfoSize", 0L);
			downloadInfo.setCurrentPosition(position);
			downloadInfo.setSize(downloadSize);
			Log.d(Tag, "---------------" + position);
			Log.d(Tag, "---------------" + downloadSize);
			// 开始下载
			downloadInfo.setStatus(DOWNLOAD);

			// 更新，并通知视图层
			DataSet.updateDownloadInfo(downloadInfo);
			notifyDownloadStateChange(downloadInfo);

			// 准备下载
			// 文件路径
			String path = Constants.VIDEO_DOWNLOAD;
			// 创建文件夹
			File dir = new File(path);
			// mkdir creates only the last directory level, so the parent of
			// Constants.VIDEO_DOWNLOAD must already exist.
			if (!dir.exists()) {
				dir.mkdir();
			}
			Log.d(Tag, "status Changed:200文件目录已创建....");
			// 文件
			String filePath = path + "/" + downloadInfo.getVideoId() + ".tmp";
			File file = new File(filePath);
			// Resuming needs the .tmp file to exist, its length to equal the saved offset, and
			// that offset to be nonzero; with a saved offset of 3,145,728 a file of 3,145,728
			// bytes resumes, while a file of 3,000,000 bytes is deleted and restarted.
			Log.d(Tag, "status Changed:200查找文件....");
			
			// 判断文件是否存在
			if (file.exists() && file.length() == downloadInfo.getCurrentPosition()
					&& downloadInfo.getCurrentPosition() != 0) {
				// 续传
				if (file.exists() && downloadInfo.getCurrentPosition() == file.length()) {
					Log.d(Tag, "keep downloading...");
					// 使用原生httpUrlConnection方式下载网络请求
					try {
						// Both paths build the same URL from BASE_URL, "videos/", the vid, and the
						// video id with ".tmp".
						URL url = new URL(Constants.BASE_URL + "videos/" + downloadInfo.getVid() + "/" + downloadInfo.getVideoId() + ".tmp");
						// 连接网络
						// 设置属性
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 打开连接
						conn.setRequestMethod("GET");// 设置请求方式
						conn.setConnectTimeout(5000);// 设置连接超时时间
						// 设置下载长度
						downloadInfo.setSize(downloadSize);
						Log.d(Tag, downloadInfo.getCurrentPosition() + "----------------");
						// The Range header asks for bytes from the saved offset to the saved size,
						// e.g. bytes=3145728-10485760 for a 10 MB file paused at 3 MB.
						Log.d(Tag, downloadInfo.getSize() + "____________________");
						// 断点续传，开始下载
						conn.setRequestProperty("Range", "bytes=" + downloadInfo.getCurrentPosition() + "-" + downloadInfo.getSize());
						// 获取的网络请求里面的数据
						InputStream inputStream = conn.getInputStream();
						Log.d(Tag, "成功截取流对象！："+inputStream.toString());
						// 创建文件的输出流
						FileOutputStream fileOutputStream = new FileOutputStream(file,true);
						int temp;
						int progress;
						Log.d(Tag, "输出准备...");
						// 写入文件的数组
						byte[] buffer = new byte[1024];
						Log.d(Tag, "开始写入....");
						// The loop ends at end of stream or once the status is no longer DOWNLOAD;
						// a chunk read on that last check is not written, and the offset is not
						// advanced for it either.
						while ((temp = inputStream.read(buffer)) != -1 && downloadInfo.getStatus() == DOWNLOAD) {
							fileOutputStream.write(buffer, 0, temp);
							fileOutputStream.flush();
							// 刷新进度条
							downloadInfo.setCurrentPosition(downloadInfo.getCurrentPosition() + temp);
							// Percent is offset over size times 100, truncated: 5,242,880 of
							// 10,485,760 gives 50.
							progress = (int) ((downloadInfo.getCurrentPosition() + 0.0f) / downloadInfo.getSize() * 100);
							// 转换成M
							float currentPositionFloat = downloadInfo.getCurrentPosition() / 1024f / 1024f;
							float sizeFloat = downloadInfo.getSize() / 1024f / 1024f;
							BigDecimal bigDecimal = new BigDecimal(currentPositionFloat);
							BigDecimal bigDecimal2 = new BigDecimal(sizeFloat);
							// 留前两位小数
							currentPositionFloat = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
							sizeFloat = bigDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
							downloadInfo.setProgressText(currentPositionFloat + "M / " + sizeFloat + "M");
							downloadInfo.setProgress(progress);
							// 更新并通知
							DataSet.updateDownloadInfo(downloadInfo);
							notifyDownloadProgressChange(downloadInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.d(Tag, "续传异常！");
						// 置为暂停状态，不删除文件，方便以后继续下载
						downloadInfo.setStatus(PAUSE);
						stopDownload(downloadInfo.getVideoId());
						DataSet.updateDownloadInfo(downloadInfo);
						notifyDownloadStateChange(downloadInfo);
					} finally {
						Log.d(Tag, "续传终止，关闭连接");
					}
				}
				
			} else {
				// Restarting sets the offset to zero and deletes the old file so the append stream
				// below starts from an empty file.
				downloadInfo.setCurrentPosition((long) (0));
				Log.d(Tag, "status Changed:200删除文件...重头下载");
				file.delete();
				// 下载文件
				String http = Constants.BASE_URL + "videos/" + downloadInfo.getVid() + "/" + downloadInfo.getVideoId() + ".tmp";
				HttpHelper.HttpResult httpResult = HttpHelper.download(http);
				Log.d(Tag, "开始下载" + http);
				// 拿到下载的文件的大小；请求失败时大小未知(-1)，按下载失败处理
				long size = httpResult == null ? -1 : httpResult.mResponse.getEntity().getContentLength();
				// 设置文件大小
				downloadInfo.setSize(size);
				// When the request fails, size is -1 and the offset stays 0, so the end check
				// fails, the status stays DOWNLOAD and the final branch deletes the file and sets
				// status 0.
				if (httpResult != null) {
					InputStream inputStream = httpResult.getInputStream();
					if (inputStream != null) {
						FileOutputStream fileOutputStream;
						try {
							Log.d(Tag, "startDownload....写入文件");
							fileOutputStream = new FileOutputStream(file, true);
							byte[] buffer = new byte[1024];
							int temp;
							int progress;
							while ((temp = inputStream.read(buffer)) != -1 && (downloadInfo.getStatus() == DOWNLOAD)) {
								fileOutputStream.write(buffer, 0, temp);
								fileOutputStream.flush();
								downloadInfo.setCurrentPosition((long) (downloadInfo.getCurrentPosition() + temp));
								progress = (int) ((downloadInfo.getCurrentPosition() + 0.0f) / downloadInfo.getSize() * 100);
								// 转换成M
								float currentPositionFloat = downloadInfo.getCurrentPosition() / 1024f / 1024f;
								float sizeFloat = downloadInfo.getSize() / 1024f / 1024f;
								BigDecimal bigDecimal = new BigDecimal(currentPositionFloat);
								BigDecimal bigDecimal2 = new BigDecimal(sizeFloat);
								// 留前两位小数
								currentPositionFloat = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
								sizeFloat = bigDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
								downloadInfo.setProgressText(currentPositionFloat + "M / " + sizeFloat + "M");
								downloadInfo.setProgress(progress);
								DataSet.updateDownloadInfo(downloadInfo);
								notifyDownloadProgressChange(downloadInfo);
							}
							Log.d(Tag, "devuser:break" + downloadInfo.getStatus());

						} catch (Exception e) {
							e.printStackTrace();
							Log.d(Tag, "下载异常...");
							// 置为暂停状态，不删除文件，方便以后继续下载
							stopDownload(downloadInfo.getVideoId());
							downloadInfo.setStatus(PAUSE);
							DataSet.updateDownloadInfo(downloadInfo);
							notifyDownloadStateChange(downloadInfo);
						} finally {
							Log.d(Tag, "下载终止，关闭连接");
						}
					}
				}
			}

			// Finishing needs the written byte count to equal the size exactly; a size of -1 never
			// matches.
			if (downloadInfo.getCurrentPosition() == downloadInfo.getSize()) {
				downloadInfo.setStatus(FINISH);
				
				// The two passes run only when MediaUtil.createFile finds the .tmp file;
				// nativeEncrypt runs before encrypt, and both hand the changeSuffix name to
				// BaseActivity.EnDecodeVideo.
				if (MediaUtil.createFile(downloadInfo.getVideoId(), ".tmp").exists()) {
				
					DataSet.updateDownloadInfo(downloadInfo);
					Log.d(Tag, "解密");
					nativeEncrypt(downloadInfo.getVideoId());
					Log.d(Tag, "加密");
					encrypt(downloadInfo.getVideoId());
  
				}  
				notifyDownloadStateChange(downloadInfo);
			} else {
				// 暂停下载
				 if (downloadInfo.getStatus() == PAUSE) {
					// Saving the offset and size here is what lets the next run of this id resume;
					// commit writes both synchronously.
					DataSet.updateDownloadInfo(downloadInfo);
					notifyDownloadStateChange(downloadInfo);
					sp_position = mContext.getSharedPreferences("DownloadInfoPosition", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp_position.edit();
					editor.putLong(downloadInfo.getVideoId() + "CurrentPosition", downloadInfo.getCurrentPosition());
					sp_size = mContext.getSharedPreferences("DownloadInfoSize", Context.MODE_PRIVATE);
					SharedPreferences.Editor editors = sp_size.edit();
					editors.putLong(downloadInfo.getVideoId() + "DownloadInfoSize", downloadInfo.getSize());
					editor.commit();
					editors.commit();
				} else {
					// 删除
					file.delete();
					downloadInfo.setCurrentPosition((long) 0);
					downloadInfo.setStatus(0);
					DataSet.updateDownloadInfo(downloadInfo);
					notifyDownloadStateChange(downloadInfo);
				}
			}
			// Removing the entry means a later pause finds no task and only checks the status.
			downloadTaskMap.remove(downloadInfo.getVideoId());
		}
	}

	/**
	 * Marks the video id with "1" in the "jiami" preferences, then passes the device id from
	 * Constants.getDeviceId to EnDecodeVideo, using the file name instead when that id is empty.
	 */
	private void encrypt(String videoId) {
		String file = MediaUtil.changeSuffix(videoId);
		SharedPreferences sp = mContext.getSharedPreferences("jiami", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(videoId, "1");
		edit.commit();
		String deviceId = Constants.getDeviceId(mContext);
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = file;
		}
		BaseActivity.EnDecodeVideo(file, deviceId);
	}
	/**
	 * Same call as encrypt but with the fixed string held in deviceId in place of the device id,
	 * and without touching preferences.
	 */
	private void nativeEncrypt(String videoId) {
		String file = MediaUtil.changeSuffix(videoId);
		String deviceId = "VIDEO_KEY_PLACEHOLDER";
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = file;
		}
		BaseActivity.EnDecodeVideo(file, deviceId);
	}
}
