/*
 * Registers a Koin view-model factory for each of five view models, each built from one repository
 * looked up in the container when the view model is requested.
 */
package app.di.viewmodel

import com.xt.camera.moment.repository.FeedbackRepository
import com.xt.camera.moment.repository.HsAiRepository
import com.xt.camera.moment.repository.MaRepository
import com.xt.camera.moment.repository.SplashRepository
import moment.repository.datasource.TranslationRepository
import com.xt.camera.moment.viewmodel.FeedbackViewModel
import com.xt.camera.moment.viewmodel.HsAiViewModel
import com.xt.camera.moment.viewmodel.MainViewModel
import com.xt.camera.moment.viewmodel.SplashViewModel
import com.xt.camera.moment.viewmodel.TranslationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Typed as an extension lambda on Module, not a built Module, so nothing is registered until a
 * caller runs it with a Module receiver, such as inside module { }.
 */
val ViewModelModule: Module.() -> Unit = {
    viewModel<FeedbackViewModel> {
        // The null qualifier and null parameters ask for the unqualified repository binding; if
        // none is declared, Koin throws when the view model is created.
        FeedbackViewModel(
            feedbackRepository = get(
                FeedbackRepository::class,
                null,
                null
            )
        )
    }

    viewModel<SplashViewModel> {
        // Each factory body runs again whenever Koin creates a new view model instance for an
        // owner.
        SplashViewModel(
            splashRepository = get(
                SplashRepository::class,
                null,
                null
            )
        )
    }

    viewModel<MainViewModel> {
        // MainViewModel takes MaRepository as its maRepository.
        MainViewModel(
            maRepository = get(
                MaRepository::class,
                null,
                null
            )
        )
    }

    viewModel<HsAiViewModel> {
        HsAiViewModel(
            hsAiRepository = get(
                HsAiRepository::class,
                null,
                null
            )
        )
    }

    viewModel<TranslationViewModel> {
        // TranslationRepository is imported from a different package than the other repositories,
        // but it is resolved the same way, by its class.
        TranslationViewModel(
            translationRepository = get(
                TranslationRepository::class,
                null,
                null
            )
        )
    }
}
