/*
 * Converts RtbConsent to and from a three-element structure of ccpa, gdpr and coppa, each handled
 * by its own consent serializer. Encoding hands element writing to RtbConsent.writeSelf. Decoding
 * reads element indices until the end marker and collects each part plus a presence mask for the
 * RtbConsent constructor.
 */
package app.model.consent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RtbConsentSerializer : GeneratedSerializer<RtbConsent> {
    /**
     * The element order here fixes the indices 0, 1 and 2 that deserialize matches on, and each
     * element is marked non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.vungle.ads.internal.model.RtbTokens.Consent",
        RtbConsentSerializer,
        3
    ).apply {
        addElement("ccpa", false)
        addElement("gdpr", false)
        addElement("coppa", false)
    }

    /**
     * These are in descriptor order, so index i pairs with serializer i.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(CcpaConsentSerializer, GdprConsentSerializer, CoppaConsentSerializer)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: RtbConsent) {
        // writeSelf writes into this open composite, so it must run between beginStructure and
        // endStructure.
        val composite = encoder.beginStructure(descriptor)
        RtbConsent.writeSelf(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RtbConsent {
        val decoder = decoder.beginStructure(descriptor)
        decoder.decodeSequentially()
        var loop = true
        // Bit mask of the elements that were present in the input
        var seenFields = 0
        var ccpa: CcpaConsent? = null
        var gdpr: GdprConsent? = null
        var coppa: CoppaConsent? = null
        // Elements may arrive in any order, and a repeated element is decoded again with the
        // earlier value passed in as the previous one.
        while (loop) {
            val decodeElementIndex = decoder.decodeElementIndex(descriptor)
            // An index of -1 is the decoder's end-of-structure marker.
            if (decodeElementIndex == -1) {
                loop = false
            } else {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            // Any index other than 0, 1 or 2 aborts decoding.
                            throw UnknownFieldException(decodeElementIndex)
                        }
                        coppa = decoder.decodeSerializableElement(
                            descriptor,
                            2,
                            CoppaConsentSerializer,
                            coppa
                        )
                        // Bits 1, 2 and 4 mark ccpa, gdpr and coppa, so input holding only gdpr
                        // and coppa gives a mask of 6.
                        seenFields = seenFields or 4
                    } else {
                        gdpr = decoder.decodeSerializableElement(
                            descriptor,
                            1,
                            GdprConsentSerializer,
                            gdpr
                        )
                        seenFields = seenFields or 2
                    }
                } else {
                    ccpa = decoder.decodeSerializableElement(descriptor, 0, CcpaConsentSerializer, ccpa)
                    seenFields = seenFields or 1
                }
            }
        }
        decoder.endStructure(descriptor)
        // Absent elements stay null and are passed that way alongside the mask.
        return RtbConsent(seenFields, ccpa, gdpr, coppa, null)
    }
}
