/*
 * Shows an image from any model that Coil accepts, with a light-gray shimmer placeholder while it
 * loads. AnimatedImage passes through to DefaultImage with no placeholder painter, no callbacks
 * and the shimmer turned off. DefaultImage keeps the latest load state in remembered Compose
 * state. The wrapped callbacks given to AsyncImage write that state before calling the caller's
 * own callbacks, and the placeholder modifier reads it to decide whether the shimmer shows.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

/**
 * The error and fallback painters keep DefaultImage's defaults, so a failed load still shows the
 * error drawable. Because loadingPlaceholder is false, no shimmer is drawn.
 */
@Composable
fun AnimatedImage(imageModel: Any?, modifier: Modifier = Modifier, alignment: Alignment, contentScale: ContentScale) {
    DefaultImage(
        imageModel = imageModel,
        contentDescription = null,
        modifier = modifier,
        placeholder = null,
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = null,
        filterQuality = DrawScope.DefaultFilterQuality,
        onLoading = null,
        onSuccess = null,
        onError = null,
        loadingPlaceholder = false
    )
}

/**
 * By default, loadingPlaceholder is true only when there is something to load and no placeholder
 * painter was given. For example, a URL with a null placeholder turns the shimmer on, while a null
 * model turns it off.
 */
@Composable
fun DefaultImage(
    imageModel: Any?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = painterResource(R.drawable.ic_image_error),
    fallback: Painter? = error,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    loadingPlaceholder: Boolean = imageModel != null && placeholder == null,
) {

    // URL strings are wrapped in a request so the image fades in
    val modelToDisplay: Any? = if (imageModel is String) {
        // The context is read only in this branch, so non-String models never need it. The
        // crossfade duration is in milliseconds.
        val context = LocalContext.current
        ImageRequest.Builder(context)
            .data(imageModel)
            .crossfade(500)
            .build()
    } else {
        // Models that are not Strings, such as a ready-made ImageRequest, are passed unchanged and
        // get no crossfade unless they already have one.
        imageModel
    }

    // The state starts at Empty, so no shimmer shows until Coil reports Loading. It has no keys,
    // so it survives recompositions.
    val imageState = remember {
        mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty)
    }
    // This shadows the parameter, so AsyncImage below receives the modifier with the placeholder
    // attached.
    val modifier = modifier.then(
        Modifier.placeholder(
            visible = imageState.value is AsyncImagePainter.State.Loading && loadingPlaceholder,
            color = AppColors.lightGray,
            highlight = PlaceholderHighlight.shimmer(highlightColor = Color.Transparent),
        )
    )
    // The wrapper is remembered so its identity stays the same across recompositions. It is
    // rebuilt only when onLoading changes. It updates the state first, which lets the shimmer
    // react.
    val onLoadingState: (AsyncImagePainter.State.Loading) -> Unit = remember(imageState, onLoading) {
        { loading: AsyncImagePainter.State.Loading ->
            imageState.value = loading
            onLoading?.invoke(loading)
        }
    }
    val onSuccessState: (AsyncImagePainter.State.Success) -> Unit = remember(imageState, onSuccess) {
        { success: AsyncImagePainter.State.Success ->
            imageState.value = success
            onSuccess?.invoke(success)
        }
    }
    val onErrorState: (AsyncImagePainter.State.Error) -> Unit = remember(imageState, onError) {
        { error: AsyncImagePainter.State.Error ->
            imageState.value = error
            onError?.invoke(error)
        }
    }

    AsyncImage(
        modifier = modifier,
        model = modelToDisplay,
        contentDescription = contentDescription,
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        onLoading = onLoadingState,
        onSuccess = onSuccessState,
        onError = onErrorState,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
    )
}
