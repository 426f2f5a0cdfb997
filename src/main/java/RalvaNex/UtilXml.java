/*
 * Holds the XML plumbing the other classes share: reading and writing UTF-8 text files, parsing
 * into a namespace-aware DOM and serializing nodes back. elemento combines these to cut one
 * element out of an XML string, and gerarProc joins a sent element and its reply under a single
 * root in the NF-e namespace, saving and returning the result. The public Gerar* methods differ
 * only in which element names they pull out, the root and version, and the folder and file name;
 * GerarProc in this package calls gerarProc the same way.
 */
package RalvaNex;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * File and text helpers shared by the flows, and the distribution XMLs (procEventoNFe,
 * ProcInutNFe) built from a signed request and the service's reply.
 */
public class UtilXml {

    /**
     * The NF-e namespace, used for the proc roots here and for element lookups in AssinarXML.
     */
    public static final String NS_NFE = "http://www.portalfiscal.inf.br/nfe";

    public static void saveXml(String xml, String caminho) throws Exception {
        // Overwrites any existing file, and the parent folder must exist; try-with-resources
        // closes the writer, which flushes the buffer, even when write fails.
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(caminho), StandardCharsets.UTF_8))) {
            writer.write(xml);
        }
    }

    public static String lerXml(String caminho) throws Exception {
        // Reads the whole file at once and decodes it as UTF-8.
        return new String(Files.readAllBytes(Paths.get(caminho)), StandardCharsets.UTF_8);
    }

    public static Document lerDocumento(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required by every getElementsByTagNameNS lookup made on documents
        // from this method.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * Serializes a node as it stands, without XML declaration or indentation, so signed content
     * keeps its digest.
     */
    public static String toXml(Node node) throws Exception {
        // A Transformer with no stylesheet copies the node as it stands.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(node), new StreamResult(sw));
        return sw.toString();
    }

    /**
     * The first element with that local name, serialized; null when there is none.
     */
    public static String elemento(String xml, String nome) throws Exception {
        // The "*" namespace matches the name in any namespace and item(0) is the first in document
        // order; for example, an enviNFe gives its NFe together with the Signature inside it.
        Node no = lerDocumento(xml).getElementsByTagNameNS("*", nome).item(0);
        return no == null ? null : toXml(no);
    }

    /**
     * Escapes free text for an element's content; null stays null.
     */
    public static String escapeXml(String texto) {
        if (texto == null) {
            return null;
        }
        // The ampersand is replaced first so the entities added afterwards are not escaped again;
        // for example "a<b & c" becomes "a&lt;b &amp; c".
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static String GerarProcNFeCancelamento(String chave, String xmlAssinado, String xmlRetorno) throws Exception {
        // The key only names the output file; the content comes from the two XMLs.
        return gerarProcEvento(xmlAssinado, xmlRetorno, "NFeArq/canceladas/distribuicao/" + chave + "-procEventoNFe.xml");
    }

    public static String GerarProcNFeCartaCorrecao(String chave, String xmlAssinado, String xmlRetorno) throws Exception {
        return gerarProcEvento(xmlAssinado, xmlRetorno, "NFeArq/cce/distribuicao/" + chave + "-procEventoNFe.xml");
    }

    public static String GerarProcNFCeCancelamento(String chave, String xmlAssinado, String xmlRetorno) throws Exception {
        return gerarProcEvento(xmlAssinado, xmlRetorno, "NFCeArq/canceladas/distribuicao/" + chave + "-procEventoNFe.xml");
    }

    public static String GerarProcNFeInutilizacao(String chave, String xmlAssinado, String xmlRetorno) throws Exception {
        // Inutilização pairs inutNFe with retInutNFe under ProcInutNFe version 4.00, while the
        // event procs below use version 1.00.
        return gerarProc("ProcInutNFe", "4.00", elemento(xmlAssinado, "inutNFe"), elemento(xmlRetorno, "retInutNFe"),
                "NFeArq/inutilizadas/distribuicao/" + chave + "-procInutNFe.xml");
    }

    public static String GerarProcNFCeInutilizacao(String chave, String xmlAssinado, String xmlRetorno) throws Exception {
        return gerarProc("ProcInutNFe", "4.00", elemento(xmlAssinado, "inutNFe"), elemento(xmlRetorno, "retInutNFe"),
                "NFCeArq/inutilizadas/distribuicao/" + chave + "-procInutNFe.xml");
    }

    private static String gerarProcEvento(String xmlAssinado, String xmlRetorno, String caminho) throws Exception {
        // Every event (cancellation, CC-e) is paired as evento plus retEvento under procEventoNFe.
        return gerarProc("procEventoNFe", "1.00", elemento(xmlAssinado, "evento"), elemento(xmlRetorno, "retEvento"), caminho);
    }

    /**
     * Wraps the document that was sent and the service's answer to it in one root, saves it and
     * returns it.
     */
    static String gerarProc(String raiz, String versao, String enviado, String retorno, String caminho) throws Exception {
        StringBuilder xsb = new StringBuilder();
        // The proc gets its own declaration, since the elements from toXml carry none.
        xsb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xsb.append("<").append(raiz).append(" versao=\"").append(versao).append("\" xmlns=\"").append(NS_NFE).append("\">");
        // The sent element comes first and the reply second, in that order inside the root.
        xsb.append(enviado).append(retorno);
        xsb.append("</").append(raiz).append(">");
        // The same string is written to caminho and returned.
        saveXml(xsb.toString(), caminho);
        return xsb.toString();
    }
}
