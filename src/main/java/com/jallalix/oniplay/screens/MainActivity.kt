/*
 * Shows a paged wall of RTSP camera views. On start it runs a camera search and stores the
 * returned rows. initConfig, createScene and createStage then create eight video tiles, group them
 * into GridLayout pages inside a ViewFlipper and, after a short delay, size them and hand them to
 * startCams. startCams connects each tile that has a camera, checks its port to update the
 * active-camera count, and starts a frozen-image monitor. Swipes change how many cameras fit on a
 * page or flip pages, a single tap toggles the info bar, and rotation rebuilds everything for the
 * new orientation.
 */
package com.jallalix.oniplay.screens

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.Surface
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.app.AppCompatActivity

import com.dalralix.rtsp.widget.RtspSurfaceView
import com.jallalix.oniplay.R
import com.jallalix.oniplay.callbacks.Callback
import com.jallalix.oniplay.callbacks.CallbackCamMain
import com.jallalix.oniplay.libs.Helper
import com.jallalix.oniplay.libs.Settings
import com.jallalix.oniplay.libs.SystemUI
import com.jallalix.oniplay.listener.OnSwipeTouchListener
import com.jallalix.oniplay.screens.mainHelper.startSearchCam

import java.io.ByteArrayOutputStream

class MainActivity : AppCompatActivity() {

    /**
     * One row per found camera: position, ip, name, a status slot that startCams sets to "active"
     * once the port check succeeds, and a placeholder; updateCamsDetail counts the active rows.
     */
    private var camsDetail = ArrayList<ArrayList<String>>()
    /**
     * Same rows as camsDetail with the build time in milliseconds appended; refilled on each
     * initConfig.
     */
    private var camsDataFix = ArrayList<ArrayList<String>>()
    /**
     * Rows from the camera search, read as name at 0, ip at 1 and port at 2; kept so
     * restartElements can rebuild without searching again.
     */
    private var listCams = ArrayList<ArrayList<String>>()

    /**
     * Shared by the root layout and every started video view, so gestures work over the video as
     * well.
     */
    private lateinit var listenerTouch: OnSwipeTouchListener

    private lateinit var currentViewFlipper: ViewFlipper

    private lateinit var ctx:Context


    var forceRestartCam = false


    var listScreensTypes = ArrayList<String>()
    /**
     * Index into listScreensTypes, not a camera count; the default 2 picks the last entry, four
     * per page, in both orientations. Persisted as screenTypeCurrent.
     */
    var listScreensTypesCurrent = 2

    /**
     * Video views of the current stage in creation order, so position k matches listCams row k;
     * createScene clears it.
     */
    var videoList = ArrayList<RtspSurfaceView>()
    var videoListCaption = ArrayList<TextView>()
    var listCamsStarted = ArrayList<String>()

    val settings = Settings()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Both orientations trigger the same rebuild; any other orientation value leaves the
        // screen unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            restartElements()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            restartElements()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx = this
        SystemUI().fullscreen(window)
        setContentView(R.layout.activity_main)


        defineElements()



        // The stage is built only inside the callback, so no camera views exist until the search
        // returns its rows.
        startSearchCam.run(this, object: CallbackCamMain() {
            override fun finish(rtspIps: ArrayList<ArrayList<String>>) {
                listCams = rtspIps
                initConfig(rtspIps)
            }
        })

    }

    private fun restartElements() {
        // Views are stopped before the rebuild because createScene drops the old ones.
        for (key in videoList) {
            if (key.isStarted) {
                key.stop()
            }
        }
        // Reuses listCams from the last search instead of searching again.
        initConfig(listCams)
    }

    private fun initConfig(cams:ArrayList<ArrayList<String>>) {
        listScreensTypes.clear()
        camsDetail.clear()
        camsDataFix.clear()

        // The saved index maps to different counts per orientation, e.g. index 1 gives 3 per page
        // in portrait and 2 in landscape.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            listScreensTypes.add("2")
            listScreensTypes.add("3")
            listScreensTypes.add("4")
        } else {
            listScreensTypes.add("1")
            listScreensTypes.add("2")
            listScreensTypes.add("4")
        }
        val camcount_layoutbar: TextView = findViewById(R.id.camcount_layoutbar)
        // Shows the number of found cameras at first; updateCamsDetail later replaces it with the
        // number whose port answered.
        camcount_layoutbar.text = "" + cams.size

        settings.init(this)

        val timestampVideo = System.currentTimeMillis()

        //criar array que irar controlar o status das cameras baseado na ordem de quantas existem
        cams.forEachIndexed { i, _ ->

            val nameKey = cams[i][0]
            val ip = cams[i][1]
            this.camsDetail.add(arrayListOf(i.toString(), ip, nameKey, "status", "dataimage"))
            camsDataFix.add(arrayListOf(i.toString(), ip, nameKey, "status", "dataimage",timestampVideo.toString()))
        }

        // A value saved by a vertical swipe overrides the current index, so the chosen layout
        // survives a restart.
        if(settings.loadSetting("screenTypeCurrent") != ""){
            listScreensTypesCurrent = settings.loadSetting("screenTypeCurrent").toInt()
        }


        createScene(false)
    }

    fun createScene(mode:Boolean){
        videoList.clear()
        videoListCaption.clear()

        if(listScreensTypesCurrent > listScreensTypes.size){
            listScreensTypesCurrent = 1
        }

        Log.d("listScreensTypesCurrent","===" +listScreensTypesCurrent)

        val screenType = this.listScreensTypes[listScreensTypesCurrent]

        // Always eight tiles, whatever the number of found cameras; tiles beyond listCams stay
        // unconnected.
        createStage(mode,8,screenType.toInt())

    }


    /**
     * Puts the caption over the video in one RelativeLayout and appends both to videoList and
     * videoListCaption, so tile i lands at position i - 1. startCams replaces the "Cam i" text
     * with name and ip.
     */
    private fun createCam(i : Int): RelativeLayout {


        val relativelayoutBase = RelativeLayout(ctx)


        val video = RtspSurfaceView(ctx)
        val title = TextView(ctx)

        title.text = "Cam " + i
        title.setTextColor(Color.parseColor("#FFFFFF"))
        title.setBackgroundColor(Color.parseColor("#A8190127"))
        title.setPadding(30, 20, 30, 20)

        relativelayoutBase.addView(video)
        relativelayoutBase.addView(title)

        videoList.add(video)
        videoListCaption.add(title)


        return relativelayoutBase
    }

    /**
     * index counts tiles on the page being filled: at 1 a new grid starts, and when it reaches
     * camsPerScreen the grid goes into the flipper and index restarts. With 8 tiles and 3 per page
     * the pages hold tiles 1–3, 4–6 and 7–8; the last page is added after the loop because
     * restElements is still true.
     */
    private fun createStage(mode:Boolean, camsCount : Int, camsPerScreen: Int) {


        val container: LinearLayout = findViewById(R.id.linearlayout_main)
        // Removes the previous flipper, so the old stage leaves the screen; callers stop its views
        // first.
        container.removeAllViews()



        val viewflipper = ViewFlipper(ctx)
        currentViewFlipper = viewflipper
        var index = 1

        var listCamsEl = ArrayList<RelativeLayout>()

        var llScreenGrid = GridLayout(ctx)
        var restElements = false



        for(i in 1..camsCount) {

            val cam = createCam(i)

            listCamsEl.add(cam)
            cam.setGravity(Gravity.CENTER or Gravity.TOP or Gravity.RIGHT or Gravity.LEFT or Gravity.BOTTOM)


            if (index == 1) {

                llScreenGrid = GridLayout(ctx)

                var rowCount = 1

                // Landscape uses two columns and camsPerScreen / 2 rows, e.g. 4 per page gives
                // 2×2. With 1 per page the row count is forced to 1, since 1 / 2 is 0.
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    llScreenGrid.columnCount = 1
                    rowCount = 1
                } else {
                    llScreenGrid.columnCount = 2
                    rowCount = camsPerScreen / 2
                }


                if (camsPerScreen == 1) {
                    rowCount = 1
                }
                llScreenGrid.rowCount = rowCount

                restElements = true

            }
            llScreenGrid.addView(cam)


            if (index >= camsPerScreen ) {

                restElements = false
                index = 0
                // Pages are inserted at position 0, so the flipper's child order is the reverse of
                // camera order.
                viewflipper.addView(llScreenGrid,0)
            }



            index++
        }

        if(restElements){
            viewflipper.addView(llScreenGrid,0)
        }

        container.addView(viewflipper)


        // Runs after 50 ms so the container has been laid out and its size can be split among the
        // tiles; starting the cameras waits for this as well.
        Handler(Looper.getMainLooper()).postDelayed({
            var rowCount = camsPerScreen / 2
            var columnCount = 2
            if (camsPerScreen == 1) {
                rowCount = 1
            }
            if (camsPerScreen == 1) {
                columnCount = 1
            }
            // Portrait stacks the tiles in one column, e.g. 3 per page gives each a third of the
            // container height and full width. Landscape with 4 gives half height and half width;
            // with 2, full height and half width.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                rowCount = camsPerScreen
                columnCount = 1
            }


            for(key in listCamsEl){
                key.layoutParams.height = container.height / rowCount
                key.layoutParams.width = container.width / columnCount
            }
            viewflipper.requestLayout()
            startCams(mode)
        }, 50)

    }

    /**
     * Counts rows whose status column reads "active" and shows that number in the bar.
     */
    private fun updateCamsDetail(list: ArrayList<ArrayList<String>>) {

        var countCams = 0
        for (row in list) {
            val status = row[3]
            if (status == "active") {
                countCams++
            }
        }
        val camcount_layoutbar: TextView = findViewById(R.id.camcount_layoutbar)
        camcount_layoutbar.text = "" + countCams
    }


    private fun startCams(mode:Boolean) {

        listCamsStarted.clear()
        for (key in listCams.indices) {

            // Only the first videoList.size cameras get a tile; with eight tiles, any further
            // search results are not shown.
            if (key < videoList.size) {
                val nameKey = listCams[key][0]
                val ip = listCams[key][1]
                // The port column must parse as an integer, or toInt throws.
                val port = listCams[key][2].toInt()
                // Rows with an empty ip leave their tile unstarted; the swipe handlers paint such
                // tiles black.
                if (ip != "") {



                    // Runs alongside the stream start. Its result only updates status and the
                    // active count, 500 ms later on the main thread, and never stops the stream.
                    // Every camsDetail row with the reported ip is marked, so duplicate ips are
                    // marked together.
                    Helper.checkPort(ip, port, object : Callback() {

                        override fun call(status: String, ip: String) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (status == "success") {
                                    for (list in camsDetail) {
                                        val ipCam = list[1]
                                        if (ipCam == ip) {
                                            list[3] = "active"
                                        }
                                    }
                                    updateCamsDetail(camsDetail)
                                }
                            }, 500)
                        }
                    })





                    videoListCaption[key].text = "" + nameKey + " - " + ip

                    val video = videoList[key]
                    video.setStatusListener(object : RtspSurfaceView.RtspStatusListener {})

                    val uri = Uri.parse("rtsp://$ip/live/ch00_0")

                    // Credentials come from saved settings, with fallback defaults when none are
                    // saved.
                    video.init(uri, settings.loadSetting("camUser", "admin"), settings.loadSetting("camPassword", "secret"), "rtsp-client-android")

                    video.setBackgroundColor(Color.TRANSPARENT)
                    video.start(true, true)
                    video.requestLayout()
                    // The monitor starts only if the view reports started. The empty previous
                    // sample means the first comparison cannot match a real encoding.
                    if (video.isStarted) {
                        monitorCamErrorUnit(key, ip, video, "")
                    }


                    // Surface views cover the root layout, so they need the same listener for
                    // swipes and taps to reach it.
                    video.setOnTouchListener(listenerTouch)

                }
            }
        }

        // Clears forceRestartCam 2 s after the cameras are started.
        Handler(Looper.getMainLooper()).postDelayed({
            forceRestartCam = false
        }, 2000)

    }


    // reinicia a câmera quando duas capturas seguidas da imagem são iguais (imagem congelada)
    private fun monitorCamErrorUnit(index:Int, ip: String, video: RtspSurfaceView, encodedBefore: String){

        try {
            // The sample bitmap matches the view size. A zero width or height makes createBitmap
            // throw, which the empty catch swallows, ending the loop.
            val width = video.width
            val height = video.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val surface: Surface = video.holder.surface
            PixelCopy.request(surface, bitmap, { result ->

                var outputStream = ByteArrayOutputStream()
                // Each sample is encoded as a low-quality JPEG in Base64, and the whole string is
                // compared with the previous one.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream)
                val encoded: String = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)


                // On a repeat the view is stopped, restarted 500 ms later unless the stage was
                // rebuilt meanwhile, and sampled again after 3 s to give the stream time to resume;
                // otherwise the next sample is taken after 500 ms. The loop reschedules itself
                // until the sample throws.
                if (encodedBefore == encoded) {
                    forceRestartCam = true
                    video.stop()
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (videoList.contains(video)) video.start(true, true)
                    }, 500)
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The frame taken just before the restart becomes the reference for the
                        // next comparison.
                        monitorCamErrorUnit(index, ip, video, encoded)
                    }, 3000)
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        monitorCamErrorUnit(index, ip, video, encoded)
                    }, 500)
                }

            }, Handler(Looper.getMainLooper()))


        } catch (e: Exception) {
        }


    }




    private fun defineElements(){

        // Counts taps within onClick's 500 ms window; every swipe resets it so a swipe is not
        // taken as a tap.
        var touchCount = 0


        val main_layout: RelativeLayout = findViewById(R.id.container)

        val layout_bar:LinearLayout = findViewById(R.id.layout_bar)
        layout_bar.setOnClickListener {
            layout_bar.visibility = View.INVISIBLE
        }

        val close_layoutbar:TextView = findViewById(R.id.close_layoutbar)
        close_layoutbar.setOnClickListener {
            layout_bar.visibility = View.INVISIBLE
        }


        // Hides the bar 50 ms after setup, so the screen starts without it.
        Handler().postDelayed({

            layout_bar.visibility = View.INVISIBLE
        },50)


        this.listenerTouch = object : OnSwipeTouchListener(ctx) {

            override fun onSwipeTop() {
                forceRestartCam = true
                touchCount = 0
                // forceRestartCam and touchCount are reset even when already at the largest
                // layout. Views are stopped before the rebuild because createScene drops the old
                // ones.
                if(listScreensTypesCurrent >= listScreensTypes.size - 1){
                    return
                }

                // Moves to the next entry, which means more cameras per page. The new index is
                // saved so initConfig reloads it, and running views are stopped before the
                // rebuild.
                listScreensTypesCurrent++
                settings.saveSetting("screenTypeCurrent",listScreensTypesCurrent.toString())
                val localType = listScreensTypes[listScreensTypesCurrent]
                Toast.makeText(ctx,"Tela com "+localType+" câmeras",Toast.LENGTH_SHORT).show()
                for (key in videoList) {
                    if (key.isStarted) {
                        key.stop()
                    }
                }
                createScene(false)
            }

            override fun onSwipeRight() {
                touchCount = 0

                // Only the displayed page changes; streams on other pages keep running. Tiles
                // whose camera has no ip are painted black.
                currentViewFlipper.showNext()
                var index = 0
                for (key in videoList) {
                    if (index < listCams.size) {
                        val ip = listCams[index][1]
                        if (ip == "") {
                            key.setBackgroundColor(Color.BLACK)
                        }
                    }
                    index++
                }
            }

            override fun onSwipeLeft() {
                touchCount = 0
                // Same as onSwipeRight, stepping backward through the pages.
                currentViewFlipper.showPrevious()

                var index = 0
                for (key in videoList) {
                    if (index < listCams.size) {
                        val ip = listCams[index][1]
                        if (ip == "") {
                            key.setBackgroundColor(Color.BLACK)
                        }
                    }
                    index++
                }
            }

            override fun onSwipeBottom() {
                forceRestartCam = true
                touchCount = 0
                // At the smallest layout nothing changes beyond the two resets above.
                if(listScreensTypesCurrent <= 0){
                    return
                }

                listScreensTypesCurrent--
                settings.saveSetting("screenTypeCurrent",listScreensTypesCurrent.toString())
                val localType = listScreensTypes[listScreensTypesCurrent]
                Toast.makeText(ctx,"Tela com "+localType+" câmeras",Toast.LENGTH_SHORT).show()
                for (key in videoList) {
                    if (key.isStarted) {
                        key.stop()
                    }
                }
                createScene(false)
            }

            override fun onClick(e: MotionEvent?,v: View) {
                // Only a lone tap toggles the bar. With two taps inside 500 ms, the first delayed
                // check sees 2 and skips the toggle, then zeroes the count, so the second check
                // sees 0 and also skips.
                touchCount++
                Handler().postDelayed({
                    if (touchCount == 1) {

                        if (layout_bar.visibility == View.VISIBLE) {
                            layout_bar.visibility = View.INVISIBLE
                        } else {
                            layout_bar.visibility = View.VISIBLE
                        }
                        layout_bar.requestLayout()
                    }

                    touchCount = 0
                }, 500)


            }

        }
        // The root layout receives gestures wherever no video view covers it.
        main_layout.setOnTouchListener(listenerTouch)




    }


}
