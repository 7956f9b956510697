package com.teltavel.app

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.teltavel.stubs.AndroidKeyStoreStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class KeystoreSecretBoxTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as Chain29App }

    @Before fun keystore() = AndroidKeyStoreStub.install()

    @Test fun theDeviceStoreKeepsItsTokenSealed() {
        app.store.saveToken("tok-secret-1")
        assertEquals("tok-secret-1", app.store.token())
        val saved = app.getSharedPreferences("chain29_device", Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(saved.contains("tok-secret-1"))
    }

    @Test fun aSealedTokenOpensOnlyWithItsKeyAndUnaltered() {
        val sealed = KeystoreSecretBox("alias-a").seal("tok-2")
        assertEquals("tok-2", KeystoreSecretBox("alias-a").open(sealed))
        assertNull(KeystoreSecretBox("alias-b").open(sealed))
        val bytes = Base64.getDecoder().decode(sealed).also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        assertNull(KeystoreSecretBox("alias-a").open(Base64.getEncoder().encodeToString(bytes)))
        assertNull(KeystoreSecretBox("alias-a").open("not base64 !"))
    }
}
