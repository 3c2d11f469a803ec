/*
 * Creates ViewModels by reflection. It passes this factory's InspectRepo, Validator and DataMapper
 * to the constructor of the requested class.
 */
package aero.tav.inspectapp.factories

import aero.tav.inspectapp.tasks.DataMapper
import aero.tav.inspectapp.tasks.Validator
import aero.tav.inspectapp.tasks.repo.InspectRepo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InspectFactory(private val repo: InspectRepo, private val validator: Validator, private val mapper: DataMapper) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // The class needs a public constructor with exactly these three parameter types in this
        // order, or getConstructor throws NoSuchMethodException.
        return modelClass.getConstructor(InspectRepo::class.java, Validator::class.java, DataMapper::class.java).newInstance(repo, validator, mapper)
    }
}
