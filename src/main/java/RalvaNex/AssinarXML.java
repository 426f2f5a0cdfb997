/*
 * Turns an XML read from disk into its signed form and saves it: tipo picks the element to sign,
 * the output folder and, for 1 and 5, a wrap of the NFe in an enviNFe lote before parsing. Every
 * element with that tag in the NF-e namespace gets an enveloped XMLDSig signature made with the
 * key entry from ConfigurarSSL, and the base64 values are then stripped of whitespace. The
 * returned pair is [path, signed text]; for tipo 1 and 5 nome is the number, so the file lands
 * where GerarProc later reads envio/assinada/<numero>-nfe.xml.
 */
package RalvaNex;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Signs a generated XML with the certificate Servidores names (enveloped signature, as the NF-e
 * layouts have it) and saves the signed file.
 */
public class AssinarXML {

    /**
     * tipo: 1 NF-e and 5 NFC-e (infNFe, sent inside an enviNFe lote); 2 NF-e cancellation, 3 CC-e,
     * 6 NFC-e cancellation and 9 manifest (each infEvento); 4 NF-e and 8 NFC-e voiding (infInut).
     * Returns [0] the signed file's path and [1] the signed XML.
     */
    public List<String> setAssinaXML(String localXml, String nome, int tipo) throws Exception {
        // Read as UTF-8, which matches the encoding UtilXml.saveXml writes with.
        String xml = UtilXml.lerXml(localXml);
        // Any tipo other than 1, 4, 5 and 8 maps to infEvento here, including unknown values; the
        // switch below rejects those before any signing.
        String tag = (tipo == 1 || tipo == 5) ? "infNFe" : (tipo == 4 || tipo == 8) ? "infInut" : "infEvento";
        String pasta;
        switch (tipo) {
            case 1:
            case 5:
                // The leading XML declaration is cut with the regex because a declaration in the
                // middle of the enviNFe would make it malformed; idLote is the current time in
                // milliseconds, so two calls within the same millisecond get the same lote id.
                xml = "<enviNFe versao=\"4.00\" xmlns=\"" + UtilXml.NS_NFE + "\"><idLote>" + System.currentTimeMillis()
                        + "</idLote><indSinc>1</indSinc>" + xml.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "") + "</enviNFe>";
                // A null pasta marks the lote case, which the destination below sends to
                // envio/assinada with a -nfe suffix instead of the assinadas folder.
                pasta = null;
                break;
            case 2: pasta = "NFeArq/canceladas"; break;
            case 3: pasta = "NFeArq/cce"; break;
            case 4: pasta = "NFeArq/inutilizadas"; break;
            case 6: pasta = "NFCeArq/canceladas"; break;
            case 8: pasta = "NFCeArq/inutilizadas"; break;
            case 9: pasta = "NFeArq/mde"; break;
            default: throw new IllegalArgumentException("Tipo de assinatura desconhecido: " + tipo);
        }
        // Example: tipo 6 with nome "X" gives NFCeArq/canceladas/assinadas/X-assinado.xml, and
        // tipo 5 with nome "1" gives NFCeArq/envio/assinada/1-nfe.xml; the folder must already
        // exist, since saveXml opens a FileOutputStream on the path.
        String destino = pasta != null ? pasta + "/assinadas/" + nome + "-assinado.xml"
                : (tipo == 1 ? "NFeArq" : "NFCeArq") + "/envio/assinada/" + nome + "-nfe.xml";

        // The parse must be namespace-aware for getElementsByTagNameNS to find the element.
        Document doc = UtilXml.lerDocumento(xml);
        NodeList elementos = doc.getElementsByTagNameNS(UtilXml.NS_NFE, tag);
        // With no matching element the key is never loaded and the document is saved and returned
        // without a signature.
        if (elementos.getLength() > 0) {
            KeyStore.PrivateKeyEntry chave = new ConfigurarSSL().getPrivateKeyEntry();
            XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
            List<Transform> transforms = new ArrayList<Transform>();
            // The same two transforms serve every reference: enveloped leaves the Signature itself
            // out of the digest, and inclusive C14N fixes the byte form being hashed.
            transforms.add(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
            transforms.add(fac.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
            KeyInfoFactory kif = fac.getKeyInfoFactory();
            // KeyInfo carries only the entry's own certificate, built once and reused for each
            // signature.
            KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(
                    kif.newX509Data(Collections.singletonList(chave.getCertificate()))));
            for (int i = 0; i < elementos.getLength(); i++) {
                Element elemento = (Element) elementos.item(i);
                // Declaring Id as an ID attribute is what lets the "#" + Id URI resolve during
                // signing; without it the reference cannot be dereferenced.
                elemento.setIdAttribute("Id", true);
                // SHA-1 digest with an RSA-SHA1 signature, the pair the reference and SignedInfo
                // are built from here.
                Reference ref = fac.newReference("#" + elemento.getAttribute("Id"),
                        fac.newDigestMethod(DigestMethod.SHA1, null), transforms, null, null);
                SignedInfo si = fac.newSignedInfo(
                        fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                        fac.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));
                // The Signature is appended to the signed element's parent (NFe, evento, inutNFe).
                fac.newXMLSignature(si, keyInfo).sign(new DOMSignContext(chave.getPrivateKey(), elemento.getParentNode()));
            }
            // The layouts take base64 values without line breaks; neither value is covered by the digest.
            for (String valor : new String[]{"SignatureValue", "X509Certificate"}) {
                // Looked up in the XMLDSig namespace, so elements of the same name in the NF-e
                // namespace are untouched.
                NodeList nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, valor);
                for (int i = 0; i < nl.getLength(); i++) {
                    // Removes every whitespace character, including the line breaks the signer
                    // puts inside the base64 text.
                    nl.item(i).setTextContent(nl.item(i).getTextContent().replaceAll("\\s", ""));
                }
            }
        }

        // Serialized without an XML declaration, so the saved and returned text starts at the root
        // element.
        String assinado = UtilXml.toXml(doc);
        UtilXml.saveXml(assinado, destino);
        List<String> lista = new ArrayList<String>();
        lista.add(destino);
        lista.add(assinado);
        return lista;
    }
}
