/*
 * Exercises NFC-e sending, resending through the monitor, voiding and an unreachable service.
 * Before each test Ambiente.iniciar resets Servidores, which undoes the state code change made by
 * the last test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import IxriTra.NFCeConsultar;
import IxriTra.NFCeInutilizar;
import IxriTra.NFCeTransmissao;

import RalvaNex.Servidores;
import RalvaNex.UtilXml;

import br.inf.portalfiscal.nfe.TRetEnviNFe;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * NFC-e flows against the SEFAZ stand-in; the NFC-e document is the example's (the library has no
 * NFC-e generator: the calling program writes it).
 */
public class NFCeServicosTest {

    /**
     * A 44-digit access key that is passed to transmitir and also embedded in the QR code URL.
     */
    private static final String CHAVE = "15261211222333000181650010000000011000001235";

    @Before
    public void iniciar() throws Exception {
        Ambiente.iniciar();
    }

    @Test
    public void emissaoComQrCodeEDepoisPeloMonitorComDuplicidade() throws Exception {
        NFCeTransmissao nfce = new NFCeTransmissao();
        // Signing returns a list: element 0 goes to validation, and element 1 gets the QR code and
        // is sent.
        List<String> assinado = nfce.assinar("exemplos/nfce-exemplo.xml", "1");
        String qrCode = "https://www.sefa.pa.gov.br/nfce/qrcode?p=" + CHAVE + "|2|2|1";
        String xml = nfce.inseriTagQrCode(assinado.get(1), qrCode, "1");
        assertEquals("XML VALIDO", nfce.validar(assinado.get(0)).get(2));
        TRetEnviNFe ret = nfce.transmitir(xml, "1", CHAVE);
        assertEquals("104", ret.getCStat());
        assertEquals("100", ret.getProtNFe().getInfProt().getCStat());
        // The assembled nfeProc must carry both the QR code and the protocol.
        assertTrue(nfce.getXmlNFeProc().contains(qrCode) && nfce.getXmlNFeProc().contains("<protNFe"));
        // Checks that the accented city name survives the round trip unchanged.
        assertTrue(nfce.getXmlNFeProc().contains("<xMun>BELÉM</xMun>"));
        assertEquals("100", new NFCeConsultar().consultar(CHAVE).getCStat());

        // The same note again: 204, then the query fills the protocol and the nfeProc is built.
        NFCeTransmissao monitor = new NFCeTransmissao();
        // Resends the same XML and number on a new instance; the flow must still end with an
        // authorised protocol.
        ret = monitor.transmitirMonitor(xml, "1", CHAVE);
        assertTrue(monitor.isFluxoConcluido());
        assertEquals("100", ret.getProtNFe().getInfProt().getCStat());
        // The reply file for number 1 must hold the query reply, which shows the query ran after
        // the resend.
        assertTrue(UtilXml.lerXml("NFCeArq/envio/retorno/1-nfe.xml").contains("<retConsSitNFe"));
        assertTrue(monitor.getXmlNFeProc().contains(qrCode));
    }

    @Test
    public void inutilizacaoDeNFCe() throws Exception {
        NFCeInutilizar inutilizar = new NFCeInutilizar();
        List<String> gerado = inutilizar.gerarXML("11222333000181", "2026", "65", "1", "50", "52", "TESTE DE INUTILIZAÇÃO");
        // The same identifier is passed to assinar and to transmitir.
        List<String> assinado = inutilizar.assinar(gerado.get(0), "50152");
        assertEquals("XML VALIDO", inutilizar.validar(assinado.get(0)).get(2));
        assertEquals("102", inutilizar.transmitir(assinado.get(1), "50152").getInfInut().getCStat());
        assertTrue(inutilizar.getXmlDistribuicao().contains("<ProcInutNFe"));
        assertTrue(inutilizar.getXmlDistribuicao().contains("<xJust>TESTE DE INUTILIZAÇÃO</xJust>"));
    }

    @Test
    public void servicoForaDoArConsultaEDesiste() throws Exception {
        NFCeTransmissao nfce = new NFCeTransmissao();
        List<String> assinado = nfce.assinar("exemplos/nfce-exemplo.xml", "2");
        String xml = nfce.inseriTagQrCode(assinado.get(1), "https://www.sefa.pa.gov.br/nfce/qrcode?p=" + CHAVE, "2");
        // Only this static setting changes; the next @Before restores it.
        Servidores.setcUf("99"); // no NFC-e service mapped: neither the send nor the queries reach one
        // With no reply, transmitir returns null, and the instance leaves the flow open and sets
        // the contingency message.
        assertNull(nfce.transmitir(xml, "2", CHAVE));
        assertFalse(nfce.isFluxoConcluido());
        assertEquals("Instabilidade na SEFAZ, Nota sera emitida em contingência", nfce.getMsg());
    }
}
