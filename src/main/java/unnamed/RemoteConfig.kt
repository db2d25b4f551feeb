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

    fun remoteConfig() {
        val config = config()
        apiKey = config.getString(API_KEY)
        config.fetchAndActivate().addOnSuccessListener { apiKey = config.getString(API_KEY) }
    }

    fun remoteConfigAds() {
        val config = config()
        adsKey = config.getBoolean(ADS_KEY)
        config.fetchAndActivate().addOnSuccessListener { adsKey = config.getBoolean(ADS_KEY) }
    }

    fun getApiKey() = apiKey

    private fun config() = FirebaseRemoteConfig.getInstance().apply {
        setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
