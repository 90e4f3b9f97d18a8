package com.ixlevel.whochat.imkit.keyboard.feture.media

import android.media.MediaRecorder
import android.os.Handler
import android.util.Log
import com.ixlevel.whochat.imkit.keyboard.iml.RecordCallback
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.deleteFileIfExist
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Records microphone audio to a new AMR-NB file and reports progress to an optional
 * RecordCallback. startRecord discards any earlier recorder, creates a timestamp-named .amr file,
 * and configures and starts a MediaRecorder. It then begins a loop that, every 100 ms, turns the
 * peak amplitude into a decibel value and an elapsed-time string for onRecording. stopRecord nulls
 * the recorder, which ends that loop, and reports the elapsed milliseconds. The file path stays
 * set after stopping, so recordFilePath and onCancelClick can still reach the file.
 */
class MediaRecorderManager(val callback: RecordCallback? = null) {

    private val TAG = "MediaRecord"

    private var mMediaRecorder: MediaRecorder? = null
    /**
     * Ten minutes in milliseconds (600000), passed to setMaxDuration.
     */
    val MAX_LENGTH = 1000 * 60 * 10// 最大录音时长1000*60*10;
    private var filePath: String? = null
    private var startTime = 0L
    private var endTime = 0L

    /**
     * Posts to the Looper of the thread that constructs this object, so amplitude polling runs on
     * that thread.
     */
    private val mHandler = Handler()
    private val mUpdateMicStatusTimer = Runnable { updateMicStatus() }

    /**
     * The raw amplitude is divided by BASE before the log; with a value of 1 the ratio is the
     * amplitude itself.
     */
    private val BASE = 1
    private val SPACE = 100// 间隔取样时间

    public val recordFilePath: String? get() = filePath

    fun startRecord() {
        // A previous recorder is reset and released before a new file is started. If that throws,
        // the recorder is dropped anyway.
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder?.apply {
                    reset()
                    release()
                    mMediaRecorder = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mMediaRecorder = null
            }
        }
        // Naming the file by millisecond timestamp gives recordings started at different
        // milliseconds distinct paths.
        var fileName = System.currentTimeMillis().toString()
        filePath =
            ImageLoader.createLocalFilePath("record", fileName, "record", false) + ".amr"
        var file = File(filePath as String)
        if (!file.exists()) {
            file.createNewFile()
        }
        if (mMediaRecorder == null)
            mMediaRecorder = MediaRecorder()
        try {
            mMediaRecorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setAudioChannels(1) // MONO
                setAudioSamplingRate(8000) // 8000Hz
                setAudioEncodingBitRate(64)
                setOutputFile(filePath)
                // The recorder itself caps the recording at MAX_LENGTH.
                setMaxDuration(MAX_LENGTH)
                prepare()
                start()
            }
            // startTime is only set once start() succeeds. If configuration throws, the exception
            // is logged and neither onStart nor polling happens.
            startTime = System.currentTimeMillis()
            callback?.onStart()
            updateMicStatus()
            Log.i("ACTION_START", "startTime" + startTime)

        } catch (e: IllegalStateException) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.message)
        } catch (e: IOException) {
            Log.i(TAG, "call startAmr(File mRecAudioFile) failed!" + e.message)
        }
    }

    /**
     * Returns 0 when no recorder exists. Otherwise the result is wall-clock milliseconds since
     * startTime. If stopping throws, endTime is reset to startTime, so the reported length is 0.
     */
    fun stopRecord(): Long {
        var useTime = 0L
        if (mMediaRecorder == null) {
            return 0
        }
        endTime = System.currentTimeMillis()
        Log.i("ACTION_END", "endTime" + endTime)
        try {
            mMediaRecorder?.apply {
                stop()
                reset()
                release()
            }
            mMediaRecorder = null
        } catch (e: Exception) {
            e.printStackTrace()
            mMediaRecorder?.release()
            mMediaRecorder = null
            endTime = startTime
        }
        useTime = endTime - startTime
        Log.i("ACTION_LENGTH", "Time" + useTime)
        // onStop receives both the raw milliseconds and the string formatted by getDuration.
        callback?.onStop(useTime, getDuration(useTime))
        return useTime
    }

    private fun updateMicStatus() {
        if (mMediaRecorder != null) {
            // Worked example: a peak amplitude of 1000 gives 20 × log10(1000) = 60 dB. Amplitudes
            // of 0 or 1 stay at 0 dB.
            val ratio = mMediaRecorder!!.maxAmplitude.toDouble() / BASE
            var db = 0.0// 分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio)
            Log.d(TAG, "分贝值：" + db)
            Log.d(TAG, "时长：" + (System.currentTimeMillis() - startTime))
            callback?.onRecording(
                db.toInt(),
                getDuration(System.currentTimeMillis() - startTime)
            )
            // Removing before posting keeps only one pending poll, even though startRecord calls
            // this method directly.
            mHandler.removeCallbacks(mUpdateMicStatusTimer)
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE.toLong())
        }
    }

    /**
     * Splits the duration into hours, leftover minutes and leftover seconds. For example, 3725000
     * ms is 3725 s, giving 1 h, 62 − 60 = 2 min and 3725 − 3600 − 120 = 5 s, so the result is
     * "01:02:05". Anything under one second returns "00:00", which has no hours field.
     */
    private fun getDuration(durationInMilli: Long): String {
        val builder = StringBuilder()
        val durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(durationInMilli)
        if (durationInSeconds < 1) return "00:00"
        val hours = TimeUnit.SECONDS.toHours(durationInSeconds)
        val minutes = TimeUnit.SECONDS.toMinutes(durationInSeconds) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = durationInSeconds - TimeUnit.HOURS.toSeconds(hours) -
                TimeUnit.MINUTES.toSeconds(minutes)

        if (hours != 0L) {
            builder.append(formatTime(hours)).append(":")
        } else {
            builder.append(formatTime(hours)).append(":")
        }

        builder.append(formatTime(minutes)).append(":").append(formatTime(seconds))
        Log.d(TAG, "时长：format: $builder")
        return builder.toString()
    }

    // 个位数前补零
    private fun formatTime(original: Long): String {
        // Values of 10 or more are returned in full, so 100 hours prints as "100".
        return if (original < 10) "0$original" else "" + original
    }

    fun onCancelClick() {
        deleteCacheFile()
    }

    private fun deleteCacheFile() {
        // Deletes the file from the latest startRecord. filePath itself stays set afterward.
        filePath.deleteFileIfExist()
    }
}
