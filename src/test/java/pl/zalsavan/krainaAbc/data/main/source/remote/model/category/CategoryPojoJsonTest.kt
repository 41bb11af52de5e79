/*
 * Checks that Moshi reads the API's JSON into CategoryPojo, and that a payload without a title is
 * rejected instead of parsed.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.category

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType

class CategoryPojoJsonTest {
    private val adapter = Moshi.Builder().build().adapter(CategoryPojo::class.java)

    @Test
    fun readsTheApiNamesThroughTheCommittedAdapter() {
        // The keys _id and image land in id and animation, so the adapter maps these JSON names
        // onto differently named properties; the null image gives a null animation.
        val pojo = adapter.fromJson("""{"_id":7,"type":"CATEGORY_VIDEO","title":"Bajki","image":null,"color":"#ff0000"}""")!!
        assertEquals(7, pojo.id)
        assertEquals(CategoryType.CATEGORY_VIDEO, pojo.type)
        assertEquals("Bajki", pojo.title)
        assertNull(pojo.animation)
        assertEquals("#ff0000", pojo.color)
    }

    @Test(expected = JsonDataException::class)
    fun aMissingTitleFailsTheParse() {
        // Only title is missing here, and the parse throws instead of giving a pojo with an empty
        // or null title.
        adapter.fromJson("""{"_id":7,"type":"CATEGORY_VIDEO"}""")
    }
}
