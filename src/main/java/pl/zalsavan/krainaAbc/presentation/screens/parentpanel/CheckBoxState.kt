package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope

class CheckBoxState(init: Boolean = false) {

    var checked by mutableStateOf(init)

    @Composable
    fun OnCheckedChangeEffect(
        onCheckedChange: suspend CoroutineScope.(Boolean) -> Unit
    ) {
        LaunchedEffect(checked) {
            onCheckedChange(checked)
        }
    }
}
