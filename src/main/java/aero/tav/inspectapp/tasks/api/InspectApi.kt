package aero.tav.inspectapp.tasks.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class InspectApi {
    companion object {
        private var retrofit : Retrofit? = null
        /**
         * Built once on first access and reused for every service afterwards.
         */
        val client: Retrofit
            get() {
                if (retrofit == null) {
                    val interceptor = HttpLoggingInterceptor()
                    // bodies carry credentials, so only request/response lines are logged
                    interceptor.level = HttpLoggingInterceptor.Level.BASIC

                    val okClientBuilder = OkHttpClient.Builder()
                    // Added first, so it wraps the logger; the logged request is whatever it
                    // passes down the chain.
                    okClientBuilder.interceptors().add(AuthenticationInterceptor())
                    okClientBuilder.interceptors().add(interceptor)
                    okClientBuilder.readTimeout(30, TimeUnit.SECONDS)
                    okClientBuilder.writeTimeout(30, TimeUnit.SECONDS)
                    okClientBuilder.connectTimeout(30, TimeUnit.SECONDS)

                    // The base URL must end in '/'; relative endpoint paths resolve under /api/. The
                    // system property inspect.api.url points the app at another server.
                    retrofit = Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okClientBuilder.build())
                        .baseUrl(System.getProperty("inspect.api.url", "https://checklist.example/api/"))
                        .build()
                }
                return retrofit!!
            }
    }
}
