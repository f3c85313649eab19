/*
 * Passes airport searches straight through to one HomeRepository, which is created with the
 * ViewModel and kept for its lifetime. The repository's LiveData is returned unchanged to the
 * observing fragment.
 */
package com.ixnemex.app.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixnemex.app.dto.GetCitiesBean
import com.ixnemex.app.repositories.HomeRepository

/**
 * ViewModel of the home screen and the airport search fragments; the requests themselves live in
 * HomeRepository.
 */
class HomeViewModel : ViewModel() {

    val homeRepository = HomeRepository()

    /**
     * Airports matching query, in the given language; the LiveData gets null when the request
     * fails.
     */
    fun getFlightsAutoSearchResults(context: Context, query: String, lang: String): LiveData<List<GetCitiesBean>> {
        // Nothing is cached here, so each call asks the repository again.
        return homeRepository.getFlightsAutoSearchResults(context, query, lang)
    }
}
