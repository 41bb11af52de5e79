/*
 * Supplies text styles for headers. Section headers use 18.sp when compact is true and 22.sp
 * otherwise, with a 34.sp line height in both cases. The parent-screen header style sets only
 * black bold text.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen

@Composable
fun SectionHeaderStyle(
    compact: Boolean = rememberIsCompactScreen().value
): TextStyle {
    val isCompactScreen = compact
    return TextStyle(
        fontSize = if (isCompactScreen) 18.sp else 22.sp,
        lineHeight = 34.sp
    )
}

@Composable
fun ParentScreenHeaderStyle(): TextStyle {
    return TextStyle(
        color = Color.Black,
        fontWeight = FontWeight.Bold
    )
}
