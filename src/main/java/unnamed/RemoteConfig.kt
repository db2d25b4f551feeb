package unnamed

import com.dortedor.chatbotgpt3.personalAssistant.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's settings from Firebase Remote Config: the OpenAI API key and whether ads show. Each
 * holds the default from res/xml/remote_config_defaults.xml until the fetched value is activated.
 */
object RemoteConfig {
    private const val API_KEY = "openai_api_key"
    private const val ADS_KEY = "ads_enabled"

    var adsKey = false
    private var apiKey = ""

    private val config by lazy {
        FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(R.xml.remote_config_defaults) }
    }

    fun remoteConfig() = load { apiKey = it.getString(API_KEY) }

    fun remoteConfigAds() = load { adsKey = it.getBoolean(ADS_KEY) }

    fun getApiKey() = apiKey

    /** Reads a setting now, from the defaults, and again once the fetched values are active. */
    private fun load(read: (FirebaseRemoteConfig) -> Unit) {
        read(config)
        config.fetchAndActivate().addOnSuccessListener { read(config) }
    }
}
