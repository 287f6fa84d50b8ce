/*
 * Drives a title download from manifest check to unpacked files, and reports each stage to the
 * rest of the app as broadcast Intents. downloadTitle fetches the product manifest, then compares
 * the local and remote edition timestamps. When an update is due, it enqueues the zip with the
 * system DownloadManager and polls it, and each percentage passes through updateDownloadProgress.
 * At 100, downloadCompleted checks the zip's size, then extractTitle unzips it into the user's
 * title store and fetches the edition manifest. The stages share PrefUtils' current download
 * entity: downloadTitleZip stores the download id that the polling and size checks read, and each
 * stage sets that entity's downloadStatus.
 */
package com.telbeza.testzapp.downloadManager

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.Log
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.api.WebServiceManager
import com.telbeza.testzapp.models.DownloadEntity
import com.telbeza.testzapp.repository.utils.FileUtils
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper
import com.telbeza.testzapp.repository.utils.ZipUtils
import com.telbeza.testzapp.statistics.DataManager
import com.telbeza.testzapp.util.DownloadSingleton
import com.telbeza.testzapp.util.PrefUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SkyscapeDownloadManager: DownloadContract() {
    /**
     * Tag used for every Log call in this class.
     */
    private val TAG = "SkyscapeDownloadManager"
    /**
     * The system DownloadManager is looked up once, at construction, through the application
     * context; all enqueue and query calls go through this instance.
     */
    private val downloadManager = TestZappApplication.getAppContext()
        .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * productUUID and productKey come from string resources. They form the path segment and name
     * prefix of every server request and local file name built below.
     */
    private val productUUID = TestZappApplication.getAppContext().getString(R.string.productUUID)
    private val productKey = TestZappApplication.getAppContext().getString(R.string.product_key_name)


    /**
     * Only broadcasts ACTION_DOWNLOAD_PAUSED; no download state is changed here.
     */
    override fun downloadPaused() {
        Log.d(TAG, "downloadPaused()");
        val intent = Intent()
        intent.action = ACTION_DOWNLOAD_PAUSED
        TestZappApplication.getAppContext().sendBroadcast(intent)
    }

    /**
     * Only broadcasts ACTION_DOWNLOAD_RESUMED; no download state is changed here.
     */
    override fun downloadResumed() {
        Log.d(TAG, "downloadResumed()");
        val intent = Intent()
        intent.action = ACTION_DOWNLOAD_RESUMED
        TestZappApplication.getAppContext().sendBroadcast(intent)
    }

    /**
     * Receives every value from the polling loop: INVALID (-1) for a failure, otherwise 0 to 100.
     * It forwards each new value as a broadcast and a saved preference, and at 100 hands over to
     * downloadCompleted.
     */
    override fun updateDownloadProgress(progress: Int) {
        // Any exception from setting the shared progress bar is printed and ignored, so the
        // broadcast and preference update below still run.
        try {
            DownloadSingleton.getInstance().progressBar.progress = progress
        }catch (e: Exception){
            e.printStackTrace()
        }

        // INVALID is checked before the duplicate test, so a failure always leads to
        // downloadCancelled, even when the last value was also INVALID.
        if (progress == INVALID) {
            downloadCancelled()
            return
        }
        // mProgress is compared with the new value; setProgress(progress) further down is called
        // with each value that gets past this check, so repeated poll results such as 42, 42, 42
        // produce one broadcast.
        if (mProgress == progress)   // avoid any duplicate progress call
            return

        val actionIntent = Intent()
        actionIntent.putExtra(DOWNLOAD_PROGRESS, progress)
        actionIntent.action = ACTION_DOWNLOAD_PROGRESS
        TestZappApplication.getAppContext().sendBroadcast(actionIntent)
        // Each forwarded value sets the current entity's downloadStatus to 4.
        PrefUtils.getCurrentDownloadEntity().downloadStatus = 4
        // The latest percentage is also written under "ContentDownloadPercentage" in the
        // preferences file named after the package; apply() writes it asynchronously.
        TestZappApplication.getAppContext()
            .getSharedPreferences(
                TestZappApplication.getAppContext().packageName,
                Context.MODE_PRIVATE
            )
            .edit()
            .putInt("ContentDownloadPercentage", progress)
            .apply()

        Log.d(TAG, "updateDownloadProgress() : $progress");
        setProgress(progress)
        // Only an exact 100 starts completion handling. The polling loop sends 100 once, when the
        // bytes downloaded equal the total size.
        if (progress == 100) {
            downloadCompleted()
        }
    }

    /**
     * Broadcasts ACTION_DOWNLOAD_COMPLETE and sets downloadStatus to 1, then checks the
     * DownloadManager row. It extracts only if the zip on disk passes validateDownloadedZip; a
     * failed check leads to downloadCancelled.
     */
    override fun downloadCompleted() {
        Log.d(TAG, "extractionCompleted()");
        val intent = Intent()
        intent.action = ACTION_DOWNLOAD_COMPLETE
        TestZappApplication.getAppContext().sendBroadcast(intent)
        PrefUtils.getCurrentDownloadEntity().downloadStatus = 1

        // If the system still reports STATUS_RUNNING, the method only logs. Any other status,
        // including -1 for a missing row, goes on to validation.
        when (checkDownloadStatus()) {
            DownloadManager.STATUS_RUNNING -> {
                Log.i(TAG, "DownloadManager.STATUS_RUNNING")
            }
            else -> {
                if (validateDownloadedZip())
                    extractTitle()
                else
                    downloadCancelled()
            }
        }

    }

    /**
     * setPauseStatus(false) runs before the cancel broadcast goes out.
     */
    override fun downloadCancelled() {
        Log.d(TAG, "downloadCancelled");
        setPauseStatus(false)
        val intent = Intent()
        intent.action = ACTION_DOWNLOAD_CANCELLED
        TestZappApplication.getAppContext().sendBroadcast(intent)
    }

    /**
     * Reports the product manifest download result in the MANIFEST_DOWNLOAD_STATUS extra;
     * downloadTitleManifest calls this whether it succeeded or not.
     */
    override fun manifestDownloadStatus(downloaded: Boolean) {
        Log.d(TAG, "manifestDownloadStatus() : $downloaded")
        val intent = Intent()
        intent.putExtra(MANIFEST_DOWNLOAD_STATUS, downloaded)
        intent.action = ACTION_TITLE_MANIFEST_DOWNLOAD
        TestZappApplication.getAppContext().sendBroadcast(intent)
    }

    /**
     * Called by extractTitleZip with the unzip result. True sends EXTRACT_STATUS_COMPLETE and sets
     * downloadStatus to 5; false sends EXTRACT_STATUS_FAILED and sets it to 2.
     */
    fun extractComplete(success: Boolean) {
        Log.d(TAG, "extractComplete() : $success")
        //sendBroadcast extraction completed
        val intent = Intent()
        if (success) {
            intent.putExtra(EXTRACT_STATUS, EXTRACT_STATUS_COMPLETE)
            PrefUtils.getCurrentDownloadEntity().downloadStatus = 5
        } else {
            intent.putExtra(EXTRACT_STATUS, EXTRACT_STATUS_FAILED)
            PrefUtils.getCurrentDownloadEntity().downloadStatus = 2
        }
        intent.action = ACTION_EXTRACT
        TestZappApplication.getAppContext().sendBroadcast(intent)
    }

    /**
     * Starts the title download pipeline on a GlobalScope coroutine: product manifest,
     * running-download check, edition timestamp comparison, then zip enqueue and progress polling.
     */
    fun downloadTitle(): Boolean {
        var isDownloadTitle = false
        GlobalScope.launch {
            // Nothing more happens if the product manifest download threw, because
            // downloadTitleManifest then returns false.
            if (downloadTitleManifest()) {

                // If the DownloadManager row for the stored download id is still running, no
                // second zip is enqueued.
                if(checkDownloadStatus() == DownloadManager.STATUS_RUNNING)
                {
                    return@launch
                } else {
                    if (isEditionUpdate()) {
                        isDownloadTitle = true
                        // The zip is enqueued first so that its new download id is stored in the
                        // current entity before downloadTitleProgress reads it to build its query.
                        downloadTitleZip()
                        downloadTitleProgress()
                    }
                }
            }
        }
        return isDownloadTitle;
    }

    fun extractTitle() {
        Log.d(TAG, "extractTitle()");
        // Extraction runs before the edition manifest is fetched, so that manifest is written into
        // the title store only after a successful unzip.
        GlobalScope.launch {
            if (extractTitleZip())
                downloadTitleEditionManifest()
        }
    }

    /**
     * The customer id from PrefUtils selects the per-user title store directory.
     */
    private fun getUserId(): String {
        return PrefUtils.getSkyscapeCustomerId()
    }

    private fun isPurchasedUser(): Boolean {
        return DataManager.getInstance(TestZappApplication.getAppContext()).isPurchasedUser
    }

    /**
     * Purchased users use the edition saved in PrefUtils; other users use the currentEdition of
     * the current entity's title, which may be null.
     */
    private fun getEdition(): String? {
        return if (isPurchasedUser()) {
            PrefUtils.getPurchasedEdition()
        } else {
            PrefUtils.getCurrentDownloadEntity().title?.currentEdition
        }
    }

    /**
     * Gives the base name shared by the zip and the edition manifest: productKey, a dot, then the
     * purchased edition or the title's sample. For example, productKey "abc" and edition "7" give
     * "abc.7", so the zip is "abc.7.zip". The zip path in downloadTitleZip, validateDownloadedZip,
     * checkZipSize and extractTitleZip only match while this value stays the same.
     */
    private fun getEditionName(): String {
        return if (isPurchasedUser()) {
            "$productKey.${getEdition()}"
        } else {
            "$productKey.${PrefUtils.getCurrentDownloadEntity()?.title?.sample}"
        }
    }

    /**
     * Restarts polling for the stored download id, for example to show progress again for a zip
     * that was enqueued earlier.
     */
    fun setupProgress() {
        GlobalScope.launch {
            downloadTitleProgress()
        }
    }

    /**
     * Polls DownloadManager for the enqueued title zip without any delay between queries, pushing
     * each computed percentage through updateDownloadProgress. A failed or removed download, or a
     * failed query, is reported as INVALID and ends the polling.
     */
    private suspend fun downloadTitleProgress() {

        withContext(Dispatchers.Default)
        {
            var downloading = true
            val downloadTitleId = PrefUtils.getCurrentDownloadEntity().downloadId
            // The query filters on the id that downloadTitleZip stored in the current entity.
            val query = DownloadManager.Query().setFilterById(downloadTitleId)
            var total = 0L
            var progress = 0

            // Poll the download manager until the whole file has arrived
            while (downloading) {
                try {
                    val cursor = downloadManager.query(query)
                    if (cursor.moveToFirst()) {
                        // The total size is read again on each pass until it is positive, because
                        // the row can report no size before the server has answered.
                        if (total <= 0) {
                            total =
                                cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        }
                        val downloaded =
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))

                        // Completion needs a known, positive total; while total is still 0, the
                        // else branch below computes the percentage.
                        if (downloaded == total && total > 0) {
                            downloading = false
                            progress = 100
                        } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            downloading = false
                            progress = INVALID
                        } else {
                            // Example: 5,242,880 of 10,485,760 bytes gives 50.0, which toInt makes
                            // 50. Fractions are cut off, so 99.9 is sent as 99.
                            progress = (downloaded * 100.0 / total).toInt()
                        }

                    } else {
                        downloading = false
                        progress = INVALID
                    }
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed query is reported as INVALID, which updateDownloadProgress turns
                    // into a cancel broadcast.
                    downloading = false
                    progress = INVALID
                }

                // Each pass sends its value, including the final 100 or INVALID. Repeats are
                // dropped in updateDownloadProgress, not here.
                updateDownloadProgress(progress)
            }
        }
    }

    /**
     * Fetches productKey.manifest from the server through WebServiceManager and writes it into the
     * title manifest store, replacing any earlier copy. The result goes both to
     * manifestDownloadStatus and to the caller.
     */
    private suspend fun downloadTitleManifest(): Boolean
    {
        return  withContext(Dispatchers.Default)
        {
            val url = "https://download.vendor.example/download/ota/testzapp/" + productUUID+ File.separator
            val manifestName = productKey+ ".manifest"
            val pathTitlesFolder = TitleSchemaHelper.getTitleManifestStorePath(TestZappApplication.getAppContext() ) + File.separator + productKey + ".manifest"
            var isDownloadSuccess = true
            try {
                val responseBody = WebServiceManager.INSTANCE.downloadManifestAPITask(url, manifestName)
                val inputStream: InputStream? = responseBody?.body()?.byteStream()
                val fileSize: Long? = responseBody?.body()?.contentLength()

                // Any old file is deleted and an empty one created before writing, so the
                // append-mode stream below starts from an empty file.
                val deleteFile = File(pathTitlesFolder)
                if (deleteFile.exists())
                {
                    deleteFile.delete()
                }
                deleteFile.createNewFile()
                val fileOutputStream = FileOutputStream(pathTitlesFolder, true)

                val data = ByteArray(1024)
                var total = 0
                var count = 0
                var oldProgress = 0
                var progress = 0
                if (fileSize != null) {
                    if (inputStream != null) {
                        // Copies up to 1024 bytes per read until contentLength bytes have been
                        // written or read returns -1. For example, a 2048-byte body takes two
                        // reads and ends with total 2048.
                        while (total < fileSize && count != -1)
                        {
                            count = inputStream.read(data)
                            if (count > -1) {
                                fileOutputStream.write(data, 0, count)
                                total += count
                                // The integer percentage, for example 512 * 100 / 2048 = 25, is
                                // only tracked in oldProgress and is not broadcast.
                                progress = ((total * 100) / fileSize).toInt()

                                if (progress > oldProgress)
                                {
                                    oldProgress = progress
                                }
                            }
                        }

                        fileOutputStream.flush()
                        fileOutputStream.close()
                        inputStream.close()
                    }
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
                // Only an exception sets the result to false; a missing body or length still
                // returns true, after an empty file has been created.
                isDownloadSuccess = false
            }
            manifestDownloadStatus(isDownloadSuccess)
            isDownloadSuccess
        }
    }


    /**
     * Returns true when there is no readable local timestamp, or when the remote one is present
     * and strictly larger. For example, local 100 and remote 200 give true; local 200 and remote
     * 200 give false; a missing remote with a present local gives false.
     */
    private suspend fun isEditionUpdate(): Boolean {
        return withContext(Dispatchers.Default) {
            var localManifestTimeStamp = getLocalManifestTimeStamp()
            var remoteManifestTimeStamp = getRemoteManifestTimeStamp()
            localManifestTimeStamp == null || ((remoteManifestTimeStamp != null) && (remoteManifestTimeStamp > localManifestTimeStamp))
        }
    }

    /**
     * Enqueues the edition zip with the system DownloadManager. It may use Wi-Fi or mobile data,
     * metered and roaming networks, and shows a visible notification. The file goes to the app's
     * external files directory as editionName.zip.
     */
    private fun downloadTitleZip()
    {
        val url = "https://download.vendor.example/download/ota/testzapp/" + productUUID+ File.separator + getEditionName() + ".zip"
        val zipName = getEditionName() + ".zip"
        val contentUri = Uri.parse(url)
        val request = DownloadManager.Request(contentUri)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setAllowedOverMetered(true)
        request.setAllowedOverRoaming(true)

        // The charging and idle requirements exist only from API 24 (N); both are turned off so
        // the download does not wait for either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresCharging(false)
            request.setRequiresDeviceIdle(false)
        }

        request.setTitle(TestZappApplication.getAppContext().getString(R.string.longName))
        request.setDestinationInExternalFilesDir(TestZappApplication.getAppContext(), null, zipName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

        // The id returned by enqueue identifies this download to every later DownloadManager query
        // in this class.
        val enqueue = downloadManager.enqueue(request)
        val currentDownloadEntity = PrefUtils.getCurrentDownloadEntity()
        currentDownloadEntity?.downloadId = enqueue
    }

    /**
     * Broadcasts EXTRACT_STATUS_PROGRESS and sets downloadStatus to 3, then unzips the downloaded
     * zip into the per-user title store. The zip is deleted only after a successful unzip. Either
     * way the result is reported through extractComplete and returned.
     */
    private suspend fun extractTitleZip(): Boolean
    {
        return withContext(Dispatchers.Default)
        {
            Log.d(TAG, "extractTitleZip()")
            val intent = Intent()
            intent.putExtra(EXTRACT_STATUS, EXTRACT_STATUS_PROGRESS)
            intent.action = ACTION_EXTRACT
            TestZappApplication.getAppContext().sendBroadcast(intent)
            PrefUtils.getCurrentDownloadEntity().downloadStatus = 3
            var zipPath = TestZappApplication.getAppContext().getExternalFilesDir(null)?.path + File.separator +
                getEditionName() + ".zip"
            var storePath = TitleSchemaHelper.getTitleStorePath(TestZappApplication.getAppContext(), getUserId(), isPurchasedUser())
            // The store directory is created if needed before unzipping into it.
            FileUtils.checkAndCreateDirectory(storePath)
            var status = false
            try {
                ZipUtils.unzip(TestZappApplication.getAppContext(), zipPath, storePath)
                // Because the zip is deleted here, a later validateDownloadedZip for the same
                // edition finds no file.
                FileUtils.deleteFile(zipPath)
                status = true

            } catch (e: Exception) {
                Log.e(TAG, "extractTitle()" + e.message)
                status = false
            }
            extractComplete(status)
            status
        }
    }

    /**
     * Fetches editionName.manifest and writes it into the per-user title store.
     * getLocalManifestFileName and getLocalManifestTimeStamp read this file for the next
     * isEditionUpdate comparison.
     */
    private suspend fun downloadTitleEditionManifest(): Boolean
    {
        return withContext(Dispatchers.Default)
        {
            var isDownloadCompleted = false
            val url = "https://download.vendor.example/download/ota/testzapp/" + productUUID+ File.separator
            val manifestName = getEditionName() + ".manifest"
            val pathTitlesFolder = TitleSchemaHelper.getTitleStorePath(TestZappApplication.getAppContext(), getUserId(), isPurchasedUser()) +
                        File.separator + getEditionName() + ".manifest"
            try {
                val responseBody =
                    WebServiceManager.INSTANCE.downloadManifestAPITask(url, manifestName)
                val inputStream: InputStream? = responseBody?.body()?.byteStream()
                val fileSize: Long? = responseBody?.body()?.contentLength()

                val deleteFile = File(pathTitlesFolder)
                if (deleteFile.exists()) {
                    deleteFile.delete()
                }
                deleteFile.createNewFile()
                val fileOutputStream = FileOutputStream(pathTitlesFolder, true)

                val data = ByteArray(1024)
                var total = 0
                var count = 0
                var oldProgress = 0
                var progress = 0
                if (fileSize != null) {
                    if (inputStream != null) {
                        // This copy loop works like the one in downloadTitleManifest: 1024-byte
                        // reads until contentLength bytes are written or the stream ends.
                        while (total < fileSize && count != -1) {
                            count = inputStream.read(data)
                            if (count > -1) {
                                fileOutputStream.write(data, 0, count)
                                total += count
                                progress = ((total * 100) / fileSize).toInt()
                                if (progress > oldProgress) {
                                    oldProgress = progress
                                }
                            }
                        }
                        fileOutputStream.flush()
                        fileOutputStream.close()
                        inputStream.close()
                        // True only when both the body stream and its length were present and the
                        // copy finished without an exception.
                        isDownloadCompleted = true
                    }
                }
            }catch (e: Exception) {
                    e.printStackTrace();
            }
            return@withContext isDownloadCompleted
        }
    }

    /**
     * Downloads the edition manifest body as text and reads it as a number. An empty body, or a
     * MalformedURLException or IOException, gives null. Text that is not a whole number after
     * trimming, such as "abc", also gives null through toLongOrNull.
     */
    private fun getRemoteManifestTimeStamp(): Long?
    {
        var remoteManifestTimeStamp = ""
        try {
            remoteManifestTimeStamp = WebServiceManager.INSTANCE.downloadManifestAPITask("https://download.vendor.example/download/ota/testzapp/" + productUUID+ File.separator, getEditionName() + ".manifest")
                .body()?.string() ?: ""
        } catch(e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return if (remoteManifestTimeStamp == "") {
            null
        }
        else
        {
            remoteManifestTimeStamp.trim().toLongOrNull()
        }
    }

    /**
     * Reads the edition manifest in the per-user title store as a number. A missing file, an
     * unreadable file or blank content gives null, and isEditionUpdate then treats the title as
     * needing an update.
     */
    private fun getLocalManifestTimeStamp(): Long? {
        val userId: String = getUserId()
        val isPurchased: Boolean = isPurchasedUser()
        val titlePath: String = TitleSchemaHelper.getTitleStorePath(TestZappApplication.getAppContext(), userId, isPurchased)
        var titleTimeStamp: String

        try {
            val manifestFileName: String? = getLocalManifestFileName(titlePath, getEditionName())
            if (manifestFileName != null) {
                val manifestFilePath: String = "$titlePath${File.separator}$manifestFileName"
                titleTimeStamp = FileUtils.readFile(TestZappApplication.getAppContext(),manifestFilePath)
                // Remove all line breaks from the string
                titleTimeStamp = titleTimeStamp.replace("\n", "")
                Log.i(TAG, "manifestContent :: $titleTimeStamp")
                // Only "\n" was removed above, and trim is used only for the blank test. Content
                // such as "123\r" therefore reaches toLong unchanged and ends in the
                // NumberFormatException branch, which returns null.
                return if ("" == titleTimeStamp.trim { it <= ' ' }) null else titleTimeStamp.toLong()
            }
            else {
                return null
            }
        }
        catch (e:IOException){
            return null
        }
        catch (nfe: NumberFormatException)
        {
            Log.e(TAG, "Exception :: $nfe")
            return null
        }
    }

    /**
     * Returns the name of the first regular file whose name contains both the edition name and
     * ".manifest", in the order listFiles gives. It returns null if the directory is missing,
     * cannot be listed or has no match.
     */
    private fun getLocalManifestFileName(parentDirPath: String, edition: String): String? {
        val dir = File(parentDirPath)
        var manifestFileName: String? = null
        if (dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile && file.name.contains(edition)
                        && file.name.contains(".manifest")
                    ) {
                        manifestFileName = file.name
                        break
                    }
                }
            }
        }
        return manifestFileName
    }

    /**
     * Returns the DownloadManager status of the stored download id, or -1 when the cursor is null
     * or has no row. A stored id of null is queried as 0. Pause and failure reasons are only
     * mapped to text for the log; the caller gets the status alone.
     */
    override fun checkDownloadStatus(): Int {
        var currentDownloadEntity = PrefUtils.getCurrentDownloadEntity()
        val q = DownloadManager.Query()
        q.setFilterById(currentDownloadEntity?.downloadId ?: 0)
        val c = downloadManager.query(q)
        var reason = ""
        var status: Int = -1
        if (c != null) {
            if (c.moveToFirst()) {
                status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_PAUSED -> {
                        val pausedReason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON))
                        when (pausedReason) {
                            DownloadManager.PAUSED_QUEUED_FOR_WIFI -> reason = "PAUSED_QUEUED_FOR_WIFI"
                            DownloadManager.PAUSED_UNKNOWN -> reason = "PAUSED_UNKNOWN"
                            DownloadManager.PAUSED_WAITING_FOR_NETWORK -> reason =
                                "PAUSED_WAITING_FOR_NETWORK"
                            DownloadManager.PAUSED_WAITING_TO_RETRY -> reason =
                                "PAUSED_WAITING_TO_RETRY"
                        }
                        Log.d(TAG, "pausedReason : $reason")
                    }

                    DownloadManager.STATUS_FAILED -> {
                        val failedReason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON))
                        when (failedReason) {
                            DownloadManager.ERROR_CANNOT_RESUME -> reason = "ERROR_CANNOT_RESUME"
                            DownloadManager.ERROR_DEVICE_NOT_FOUND -> reason =
                                "ERROR_DEVICE_NOT_FOUND"
                            DownloadManager.ERROR_FILE_ALREADY_EXISTS -> reason =
                                "ERROR_FILE_ALREADY_EXISTS"
                            DownloadManager.ERROR_FILE_ERROR -> reason = "ERROR_FILE_ERROR"
                            DownloadManager.ERROR_HTTP_DATA_ERROR -> reason = "ERROR_HTTP_DATA_ERROR"
                            DownloadManager.ERROR_INSUFFICIENT_SPACE -> reason =
                                "ERROR_INSUFFICIENT_SPACE"
                            DownloadManager.ERROR_TOO_MANY_REDIRECTS -> reason =
                                "ERROR_TOO_MANY_REDIRECTS"
                            DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> reason =
                                "ERROR_UNHANDLED_HTTP_CODE"
                            DownloadManager.ERROR_UNKNOWN -> reason = "ERROR_UNKNOWN"
                        }
                        Log.d(TAG, "failedReason : $reason")
                    }
                }
            }
            c.close()
        }
        return status
    }

    /**
     * Sets downloadStatus to 1 and returns true only when the zip exists at the shared path and
     * checkZipSize passes. Otherwise it sets the status to 2. The entity is saved back through
     * PrefUtils in every case.
     */
    fun validateDownloadedZip(): Boolean {
        val currentDownloadEntity: DownloadEntity? = PrefUtils.getCurrentDownloadEntity()
        val zipPath: String =
            TestZappApplication.getAppContext().getExternalFilesDir(null)?.path +
                File.separator + getEditionName() + ".zip"
        val isFileExist: Boolean = FileUtils.checkIfExist(zipPath)
        if (isFileExist) {
            val checkZip: Boolean = checkZipSize()
            if (checkZip) {
                currentDownloadEntity?.downloadStatus = 1
                PrefUtils.setCurrentDownloadEntity(currentDownloadEntity)
                return true
            } else {
                currentDownloadEntity?.downloadStatus = 2
                PrefUtils.setCurrentDownloadEntity(currentDownloadEntity)
            }
        } else {
            currentDownloadEntity?.downloadStatus = 2
        }
        PrefUtils.setCurrentDownloadEntity(currentDownloadEntity)
        return false
    }

    /**
     * Passes when the file's size in whole KB is at least the DownloadManager total in whole KB.
     * For example, a 10,485,760-byte total is 10240 KB, while a 10,480,000-byte file is 10234 KB
     * and fails. Both values are truncated by integer division, so a shortfall under 1 KB can
     * still pass.
     */
    private fun checkZipSize(): Boolean {
        // Compare the downloaded file size with the size reported by the download manager (in KB)
        var numberOfByteDownloaded = -1
        var totalSize = 0L
        val currentDownloadEntity = PrefUtils.getCurrentDownloadEntity()
        var cursor: Cursor? = null
        try {
            val zipPath: String =
                TestZappApplication.getAppContext().getExternalFilesDir(null)?.path +
                    File.separator + getEditionName() + ".zip"
            val file = File(zipPath)

            val q = DownloadManager.Query()
            q.setFilterById(currentDownloadEntity?.downloadId ?: 0)
            cursor = downloadManager.query(q)
            cursor.moveToFirst()

            totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)) / 1024
            numberOfByteDownloaded = (file.length()/1024).toInt()
        }
        catch(e:Exception)
        {

        }
        finally {
            // The cursor is closed in finally, so it is released even when reading its columns
            // throws.
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        return !(numberOfByteDownloaded < totalSize)
    }


    /*
        Constants
    */
    companion object{
        /**
         * Broadcast Action of Download Progress
         */
        const val ACTION_DOWNLOAD_PROGRESS = "com.telbeza.testzapp.action.DOWNLOAD_PROGRESS"

        /**
         * Broadcast Action of Extract Progress and Result
         */
        const val ACTION_EXTRACT = "com.telbeza.testzapp.action.ZIP_PROGRESS"

        /**
         * Broadcast Action of Download Complete
         */
        const val ACTION_DOWNLOAD_COMPLETE = "com.telbeza.testzapp.action.DOWNLOADED"
        /**
         * Carries a boolean MANIFEST_DOWNLOAD_STATUS extra with the product manifest result.
         */
        const val ACTION_TITLE_MANIFEST_DOWNLOAD = "com.telbeza.testzapp.action.TITLEMANIFEST_DOWNLOAD"

        /*
            Actions for Download Cancel, Pause and Resume
         */
        const val ACTION_DOWNLOAD_CANCELLED = "com.telbeza.testzapp.action.CANCELLED"
        const val ACTION_DOWNLOAD_PAUSED = "com.telbeza.testzapp.action.PAUSED"
        const val ACTION_DOWNLOAD_RESUMED = "com.telbeza.testzapp.action.RESUMED"
        /**
         * Extra key for the 0 to 100 percentage on ACTION_DOWNLOAD_PROGRESS broadcasts.
         */
        const val DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS"
        /**
         * Extra key on ACTION_EXTRACT broadcasts; its value is EXTRACT_STATUS_PROGRESS,
         * EXTRACT_STATUS_COMPLETE or EXTRACT_STATUS_FAILED.
         */
        const val EXTRACT_STATUS = "EXTRACT_STATUS"
        const val EXTRACT_STATUS_PROGRESS = "EXTRACT_STATUS_PROGRESS"

        /**
         * Broadcast Extract Status (COMPLETE or FAILED)
         */
        const val EXTRACT_STATUS_COMPLETE = "EXTRACT_STATUS_COMPLETE"
        /**
         * Boolean extra key on ACTION_TITLE_MANIFEST_DOWNLOAD broadcasts.
         */
        const val MANIFEST_DOWNLOAD_STATUS = "MANIFEST_DOWNLOAD_STATUS"
        const val EXTRACT_STATUS_FAILED = "EXTRACT_STATUS_FAILED"
        /**
         * The progress the polling loop sends when a download fails, vanishes or a query throws.
         */
        const val INVALID = -1
    }

}
