package com.dordetro.app.core.analytics

import android.content.Context
import com.dordetro.app.core.common.DistanceConverter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    /** Built from the screen's vertical DPI, with the density as fallback. */
    @Provides
    fun provideDistanceConverter(@ApplicationContext context: Context): DistanceConverter =
        context.resources.displayMetrics.let { DistanceConverter(it.ydpi, it.densityDpi) }
}
