import RalvaNex.Servidores;
import RalvaNex.UtilXml;

import VelreTec.NFeTransmissao;

import ZaldeTor.GerarXMLNFe;

import br.inf.portalfiscal.nfe.TRetEnviNFe;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import standin.SefazStandIn;

/**
 * Test helper: starts the SEFAZ stand-in once for the test JVM (on 127.0.0.1:443, where the hosts
 * file sends every SEFAZ host) and sets Servidores to the A1 test certificate.
 */
public class Ambiente {

    private static boolean iniciado = false;
    /**
     * Starts at 100, so the first number handed out is 101.
     */
    private static int numero = 100;

    public static synchronized void iniciar() throws Exception {
        if (!iniciado) {
            SefazStandIn.iniciar(443, "stubs/certs/servidor.p12", "stubs/certs/confianca-servidor.p12", "nfe-teste",
                    "stubs/produtos-gtin.properties");
            iniciado = true;
        }
        // Reset on every call, so a test that changes the state or certificate does not leak into
        // the next test.
        Servidores.setAmbiente("2");
        Servidores.setTipoEmissao(null);
        Servidores.setcUf("15");
        Servidores.setTipoCertificado("A1");
        Servidores.setCertificado("stubs/certs/cliente.p12");
        Servidores.setSenha("nfe-teste");
    }

    /** A new note number for each authorisation in the run. */
    public static synchronized String novoNumero() {
        return String.valueOf(++numero);
    }

    /**
     * Issues an NF-e as NFeTransmissao.main does; returns [number, key, nProt].
     */
    public static String[] autorizarNFe() throws Exception {
        String numeroNF = novoNumero();
        ArrayList<String> gerada = new GerarXMLNFe().envio("15", numeroNF);
        NFeTransmissao transmissao = new NFeTransmissao();
        List<String> assinada = transmissao.assinar(gerada.get(0), numeroNF);
        TRetEnviNFe ret = transmissao.transmitir(assinada.get(1), numeroNF, gerada.get(1));
        // Throws NullPointerException when the reply has no protocol, so a failed authorisation
        // fails the calling test.
        return new String[]{numeroNF, gerada.get(1), ret.getProtNFe().getInfProt().getNProt()};
    }

    /** Whether the first element named assinado in xml carries a signature that verifies. */
    public static boolean assinaturaValida(String xml, String assinado) throws Exception {
        Document doc = UtilXml.lerDocumento(xml);
        // item(0) is null when no such element exists, and the next line then throws
        // NullPointerException.
        Element el = (Element) doc.getElementsByTagNameNS(UtilXml.NS_NFE, assinado).item(0);
        // The parent is passed because the signature is looked up beside the signed element, not
        // inside it.
        return SefazStandIn.verificarAssinatura((Element) el.getParentNode(), el) != null;
    }
}
