/*
 * Declares the Koin graph as three modules: network singletons, the repository and the view
 * models. Each single is created on its first injection and then reused.
 */
package app.di

import app.viewmodels.HistoryViewModel
import app.viewmodels.StylesViewModel
import com.example.dreamify.api.ApiClient
import com.example.dreamify.api.ApiRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: network, repository, view models.
 */
object AppModules {
    @JvmField
    val networkModule: Module = module {
        single { ApiClient.okHttpClient() }
        // get() resolves each constructor parameter by type from the definitions in these modules.
        // androidContext() needs Koin to have been started with an Android context.
        single { ApiClient.retrofit(androidContext(), get()) }
        single { ApiClient.apiService(get()) }
    }

    @JvmField
    val repositoryModule: Module = module {
        single { ApiRepository(get()) }
    }

    @JvmField
    val viewModelModule: Module = module {
        viewModel { StylesViewModel(get()) }
        viewModel { HistoryViewModel(androidContext()) }
    }
}
