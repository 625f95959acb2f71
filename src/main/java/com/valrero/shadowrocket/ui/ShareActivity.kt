/*
 * Shows the promotion screen from a config object cached in settings: a history-version link, a
 * share action, a QR code with a round logo in its centre, and a version line. A manual update
 * check runs on the IO dispatcher. It fetches the config file through getRaw, decrypts it with
 * VpnEncrypt.aesDecrypt and parses it. It then saves it under the same settings key that onCreate
 * reads and compares its version code with the installed one. getRaw races groups of mirror
 * requests, moving to the next group on failure, and the rawRetried field lets it repeat the whole
 * fetch once when the reply looks like an error page.
 */
package com.valrero.shadowrocket.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.transform.transform
import com.drake.net.utils.fastest
import com.drake.net.utils.fastestTransform
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.valrero.shadowrocket.R
import com.valrero.shadowrocket.databinding.LayoutGlobalShareBinding
import com.valrero.shadowrocket.response.SfaResponse
import com.valrero.shadowrocket.util.VpnEncrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.random.Random

class ShareActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or setUp runs, so later members can use it without
     * checks.
     */
    private lateinit var binding: LayoutGlobalShareBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutGlobalShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_pref_promotion)


        // Opens the URL from the telegram_url string resource with a generic VIEW intent, leaving
        // the choice of handling app to the system.
        binding.tg.setOnClickListener {
            val uri = Uri.parse(getString(R.string.telegram_url))
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = uri
            startActivity(intent)
        }
        // When "sfacfg" has never been written, the default is the JSON of a freshly built
        // SfaResponse, so a first launch still reaches setUp with default values.
        val cache =
            SPUtils.getInstance().getString("sfacfg", GsonUtils.toJson(SfaResponse()))
        // The serialised default object is never empty, so this only skips setUp if an empty
        // string was stored under the key.
        if (!TextUtils.isEmpty(cache)) {
            val sfa: SfaResponse = GsonUtils.fromJson(cache, SfaResponse::class.java)
            setUp(sfa)
        }

        // A successful check stores the new config but does not call setUp again, so the link, QR
        // code and version line change only the next time the activity is created.
        binding.checkUpdate.setOnClickListener {
            checkUpdate()
        }

    }

    /**
     * Fills every config-driven view from one SfaResponse; each call sets the click listeners
     * again, replacing the earlier ones.
     */
    private fun setUp(sfa: SfaResponse) {
        val historyVersionLabel =
            resources.getString(
                R.string.recommended_site_1,
                sfa.version.url,
                getString(R.string.check_history_version)
            )
        // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices fall
        // back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.historyVersion.text = Html.fromHtml(historyVersionLabel, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.historyVersion.text = Html.fromHtml(historyVersionLabel)
        }
        // Without LinkMovementMethod the anchor in the formatted string would render but not react
        // to taps.
        binding.historyVersion.movementMethod = LinkMovementMethod.getInstance()

        // Sends a plain-text message built from the download_notify template and the config's
        // download URL through the system chooser.
        binding.cardView2.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.download_notify, sfa.version.url)
            )
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)))
        }

        // The encoder matrix, the bitmap and the ImageView all use this one pixel size, which
        // keeps the copy loop below at one cell per pixel; changing one alone would stretch or
        // crop the code.
        val sfaViewHeight = resources.getDimensionPixelSize(R.dimen.qrcode_size)
        val width = sfaViewHeight
        val height = sfaViewHeight
        val hints = mutableMapOf<EncodeHintType, Any>()

        // An empty URL falls back to a fixed address so the code always encodes something; the
        // empty hints map leaves ZXing's default error correction and margin in place.
        val bitMatrix = MultiFormatWriter().encode(
            if (TextUtils.isEmpty(sfa.version.url)) "https://app-home.example" else sfa.version.url,
            BarcodeFormat.QR_CODE,
            width,
            height,
            hints
        )

        // Copies each matrix cell into one pixel, black when set and white otherwise; RGB_565 has
        // no alpha, and addLogo draws this onto its own ARGB_8888 bitmap.
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }

        // The logo resource is cropped round before being centred; if addLogo returns null, the
        // ImageView gets null and shows no image.
        val logoBitmap = addLogo(
            bitmap,
            ImageUtils.toRound(BitmapFactory.decodeResource(resources, R.drawable.trojan_logo))
        )
        val view = binding.qrcode
        // New ConstraintLayout params carry only the size, so any constraints given to this view
        // in the layout file no longer apply to it.
        view.layoutParams =
            ConstraintLayout.LayoutParams(sfaViewHeight, sfaViewHeight)
        view.setImageBitmap(logoBitmap)

        val appVersionName = AppUtils.getAppVersionName()
        val versionName = sfa.version.versionName
        // Puts the installed version name next to the version name carried in the config.
        binding.version.text = getString(R.string.version_text_title, appVersionName, versionName)
        getString(R.string.version_text_title)

        // Asks for the STORAGE permission group on each tap and hands the composed logo bitmap to
        // the callback closure along with the result.
        binding.cardView4.setOnClickListener {
            PermissionUtils.permission("STORAGE")
                .callback(ShareActivitySetUpClosure3x1(this, logoBitmap))
                .request()
        }
    }


    /**
     * Returns null when src is null, zero-sized or drawing throws, and returns src unchanged when
     * logo is null or zero-sized; otherwise a new bitmap with the logo centred at a sixth of src's
     * width.
     */
    private fun addLogo(src: Bitmap?, logo: Bitmap?): Bitmap? {
        if (src == null) {
            return null
        }
        if (logo == null) {
            return src
        }

        //获取图片的宽高
        val srcWidth = src.width
        val srcHeight = src.height
        val logoWidth = logo.width
        val logoHeight = logo.height
        if (srcWidth == 0 || srcHeight == 0) {
            return null
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src
        }

        //logo大小为二维码整体大小的1/6
        val matrixScale = srcWidth / 1.0f / 6 / logoWidth
        val bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        // A drawing failure gives null rather than a partly drawn bitmap.
        try {
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(src, 0f, 0f, null)
            // Scaling about the centre, then drawing at the logo's unscaled centred offset keeps
            // it centred: with the numbers above the logo spans 200..400 before scaling and
            // 250..350 after, 100 px, a sixth of 600.
            canvas.scale(matrixScale, matrixScale, (srcWidth / 2).toFloat(), (srcHeight / 2).toFloat())
            canvas.drawBitmap(
                logo,
                ((srcWidth - logoWidth) / 2).toFloat(),
                ((srcHeight - logoHeight) / 2).toFloat(), null
            )
            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            return null
        }
        return bitmap
    }

    /**
     * Limits getRaw to one repeat per update check; checkUpdate clears it before each fetch and
     * getRaw sets it before recursing, so the second attempt cannot recurse again.
     */
    private var rawRetried = false

    /**
     * Runs in lifecycleScope, so leaving the activity cancels a fetch in progress; any failure in
     * fetching, decrypting or parsing lands in the catch block.
     */
    private fun checkUpdate() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                rawRetried = false
                val remote = getRaw("sfa.cfg")
                val decrypt = VpnEncrypt.aesDecrypt(remote)
                val bean: SfaResponse = GsonUtils.fromJson(decrypt, SfaResponse::class.java)
                Log.e("TAG", "checkUpdate: ${decrypt}")
                // The parsed object is serialised again before storing, so the cache holds Gson
                // output of SfaResponse, which is the form onCreate parses back.
                SPUtils.getInstance().put("sfacfg", GsonUtils.toJson(bean))
                // True only when the context language matches Locale.CHINA's language code; passed
                // to the update closure with the parsed config.
                val systemLanguage =
                    LanguageUtils.getContextLanguage(this@ShareActivity).language == Locale.CHINA.language
                // Only a strictly higher version code counts as an update; an equal or lower code
                // gives the no-update toast.
                val showDialog =
                    bean.version.versionCode > AppUtils.getAppVersionCode()
                if (showDialog) {
                    // The surrounding coroutine is on IO, so the update closure is started on the
                    // main dispatcher.
                    launch(
                        Dispatchers.Main,
                        block = ShareActivityCheckUpdateClosure1x1(this@ShareActivity, systemLanguage, bean)
                    )
                } else {
                    ToastUtils.showShort(getString(R.string.no_update))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showShort(e.localizedMessage ?: e.toString())
                // After a failed check the default config is stored only if the key is still
                // absent, so an earlier good config stays in place.
                if (!SPUtils.getInstance().contains("sfacfg")) {
                    SPUtils.getInstance().put("sfacfg", GsonUtils.toJson(SfaResponse()))
                }
            }
        }
    }

    /**
     * Returns the raw text of data/<path> from one of several mirrors. A zh context builds eleven
     * requests and tries them in groups; other locales race three hosts and then four. fastest and
     * fastestTransform return the first request that succeeds and throw only when the whole list
     * fails.
     */
    private suspend fun getRaw(path: String): String {
        val repoRaw = if (LanguageUtils.getContextLanguage(this).language == "zh") {   //中文环境：分组竞速，失败后换下一组
            val gitee1 =
                Get<String>("https://gitee.com/api/v5/repos/user-one/ecfg/contents/data/$path?access_token=GITEE_ACCESS_TOKEN_1", block = ShareActivityGetRawResultGitee1Closure)
                    .transform(ShareActivityGetRawResultGitee1Closure2)
            val gitee2 =
                Get<String>("https://gitee.com/api/v5/repos/user-two/ecfg/contents/data/$path?access_token=GITEE_ACCESS_TOKEN_2", block = ShareActivityGetRawResultGitee2Closure)
                    .transform(ShareActivityGetRawResultGitee2Closure2)
            val gitee3 =
                Get<String>("https://gitee.com/api/v5/repos/user-three/ecfg/contents/data/$path?access_token=GITEE_ACCESS_TOKEN_3", block = ShareActivityGetRawResultGitee3Closure)
                    .transform(ShareActivityGetRawResultGitee3Closure2)
            val atom1 =
                Get<String>("https://api.atomgit.com/repos/user-four/ecfg/contents/data/$path", block = ShareActivityGetRawResultAtom1Closure)
                    .transform(ShareActivityGetRawResultAtom1Closure2)
            val atom2 =
                Get<String>("https://api.atomgit.com/repos/user-five/ecfg/contents/data/$path", block = ShareActivityGetRawResultAtom2Closure)
                    .transform(ShareActivityGetRawResultAtom2Closure2)
            val atom3 =
                Get<String>("https://api.atomgit.com/repos/user-one/ecfg/contents/data/$path", block = ShareActivityGetRawResultAtom3Closure)
                    .transform(ShareActivityGetRawResultAtom3Closure2)
            val openi =
                Get<String>("https://openi.pcl.ac.cn/user-six/ecfg/raw/branch/main/data/$path", block = ShareActivityGetRawResultOpeniClosure)
                    .transform(ShareActivityGetRawResultOpeniClosure2)
            val tildeGit =
                Get<String>("https://tildegit.org/user-seven/ecfg/raw/branch/main/data/$path", block = ShareActivityGetRawResultTildeClosure)
                    .transform(ShareActivityGetRawResultTildeClosure2)
            val codeberg =
                Get<String>("https://codeberg.org/user-eight/ecfg/raw/branch/main/data/$path", block = ShareActivityGetRawResultCodebergClosure)
                    .transform(ShareActivityGetRawResultCodebergClosure2)
            val api = Get<String>("https://config-mirror.example/data/$path", block = ShareActivityGetRawResultApiClosure)
                .transform(ShareActivityGetRawResultApiClosure2)
            val github = Get<String>("https://raw.githubusercontent.com/user-nine/ecfg/refs/heads/main/data/$path", block = ShareActivityGetRawResultGithubClosure)
                .transform(ShareActivityGetRawResultGithubClosure2)

            // The pick is 0, 1 or 2 and decides which group goes first; the group of github, api,
            // codeberg and tildeGit is always last, and its failure propagates out. Example: a
            // pick of 1 tries gitee2, atom2, openi and tildeGit, then gitee3, atom3 and codeberg,
            // then gitee1 and atom1, then that last group.
            when (Random(System.currentTimeMillis()).nextInt(3)) {
                0 -> try {
                    fastestTransform(listOf(gitee1, atom1, codeberg), "getRaw")
                } catch (e: Exception) {
                    try {
                        fastestTransform(listOf(gitee2, atom2, openi, tildeGit), "getRaw")
                    } catch (e: Exception) {
                        try {
                            fastestTransform(listOf(gitee3, atom3, codeberg), "getRaw")
                        } catch (e: Exception) {
                            fastestTransform(listOf(github, api, codeberg, tildeGit), "getRaw")
                        }
                    }
                }

                1 -> try {
                    fastestTransform(listOf(gitee2, atom2, openi, tildeGit), "getRaw")
                } catch (e: Exception) {
                    try {
                        fastestTransform(listOf(gitee3, atom3, codeberg), "getRaw")
                    } catch (e: Exception) {
                        try {
                            fastestTransform(listOf(gitee1, atom1), "getRaw")
                        } catch (e: Exception) {
                            fastestTransform(listOf(github, api, codeberg, tildeGit), "getRaw")
                        }
                    }
                }

                2 -> try {
                    fastestTransform(listOf(gitee3, atom3, codeberg), "getRaw")
                } catch (e: Exception) {
                    try {
                        fastestTransform(listOf(gitee1, atom1), "getRaw")
                    } catch (e: Exception) {
                        try {
                            fastestTransform(listOf(gitee2, atom2, openi, tildeGit), "getRaw")
                        } catch (e: Exception) {
                            fastestTransform(listOf(github, api, codeberg, tildeGit), "getRaw")
                        }
                    }
                }

                else -> try {
                    fastestTransform(listOf(gitee3, atom3, codeberg), "getRaw")
                } catch (e: Exception) {
                    try {
                        fastestTransform(listOf(gitee1, atom1), "getRaw")
                    } catch (e: Exception) {
                        try {
                            fastestTransform(listOf(gitee2, atom2, openi, tildeGit), "getRaw")
                        } catch (e: Exception) {
                            fastestTransform(listOf(github, api, codeberg, tildeGit), "getRaw")
                        }
                    }
                }
            }
        } else {        //非中文环境：先取github、api与codeberg，失败后再加上tildegit
            val tilde = Get<String>(
                "https://tildegit.org/user-seven/ecfg/raw/branch/main/data/$path",
                block = ShareActivityGetRawResultTildeClosure3
            )
            val codeberg = Get<String>(
                "https://codeberg.org/user-eight/ecfg/raw/branch/main/data/$path",
                block = ShareActivityGetRawResultCodebergClosure3
            )
            val api = Get<String>(
                "https://config-mirror.example/data/$path",
                block = ShareActivityGetRawResultApiClosure3
            )

            val github = Get<String>(
                "https://raw.githubusercontent.com/user-nine/ecfg/refs/heads/main/data/$path",
                block = ShareActivityGetRawResultGithubClosure3
            )
            // The second race adds the tilde mirror to the three already tried.
            try {
                fastest(listOf(github, api, codeberg), "getRaw")
            } catch (e: Exception) {
                fastest(listOf(github, tilde, api, codeberg), "getRaw")
            }
        }


        // a short reply containing a space is treated as an error page and the request is retried once
        if (repoRaw.length < 100 && repoRaw.contains(" ") && !rawRetried) {
            // Example: a 30-character body with spaces causes one more full fetch with a fresh
            // random group order; if that reply looks the same, it is returned as is to
            // checkUpdate.
            rawRetried = true
            return getRaw(path)
        } else {
            return repoRaw
        }
    }


}
