/*
 * Covers each NF-e service flow end to end against the local test service: status, issue, query,
 * cancel, correction letter, voiding, recipient manifestation, distribution and GTIN. Tests that
 * need an authorised note get a fresh one from Ambiente.autorizarNFe, so they do not depend on
 * each other's order, and Ambiente.iniciar restores the shared Servidores settings before each
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import IxriTra.NFCeGtin;
import IxriTra.NFCeStatusServico;

import RalvaNex.Servidores;

import VelreTec.NFeCancelar;
import VelreTec.NFeCartaCorrecao;
import VelreTec.NFeConsultar;
import VelreTec.NFeDistribuicao;
import VelreTec.NFeGtin;
import VelreTec.NFeInutilizar;
import VelreTec.NFeManifesto;
import VelreTec.NFeStatusServico;
import VelreTec.NFeTransmissao;

import ZaldeTor.GerarXMLNFe;

import br.inf.portalfiscal.CcgConsGTIN.TRetConsGTIN;
import br.inf.portalfiscal.NFeDistribuicaoDFe.RetDistDFeInt;
import br.inf.portalfiscal.NfeInutilizacao4.TRetInutNFe;
import br.inf.portalfiscal.RecepcaoEvento4.TRetEnvEvento;
import br.inf.portalfiscal.nfe.TRetEnviNFe;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.Before;
import org.junit.Test;

/**
 * One test per NF-e service flow, through the library's classes against the SEFAZ stand-in.
 */
public class NFeServicosTest {

    @Before
    public void iniciar() throws Exception {
        Ambiente.iniciar();
    }

    @Test
    public void statusDoServicoNFeDeUmEstadoDoEstado50EDaNFCe() throws Exception {
        // Queries state 15, then 50, and sets 15 back so the NFC-e query below runs for state 15.
        assertEquals("107", new NFeStatusServico().Consultar().getCStat());
        Servidores.setcUf("50");
        assertEquals("107", new NFeStatusServico().Consultar().getCStat());
        Servidores.setcUf("15");
        assertEquals("107", new NFCeStatusServico().Consultar().getCStat());
    }

    @Test
    public void emissaoGeraAssinaValidaETransmiteAteONfeProc() throws Exception {
        String numero = Ambiente.novoNumero();
        List<String> gerada = new GerarXMLNFe().envio("15", numero);
        String chave = gerada.get(1);
        // the check digit is modulo 11 of the first 43 digits, weights 2 to 9 from the right
        int soma = 0;
        // Walks the first 43 digits from the right with weights 2 to 9 repeating: position 42 gets
        // 2, position 35 gets 9, and position 34 gets 2 again.
        for (int i = 42, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
            soma += (chave.charAt(i) - '0') * peso;
        }
        assertEquals(44, chave.length());
        // A remainder of 0 or 1 gives check digit 0; otherwise the digit is 11 minus the
        // remainder, so a sum of 150 (remainder 7) needs digit 4.
        assertEquals(soma % 11 < 2 ? 0 : 11 - soma % 11, chave.charAt(43) - '0');

        NFeTransmissao transmissao = new NFeTransmissao();
        // Element 0 of the signed list is validated and element 1 is sent, the same split that
        // every flow below uses.
        List<String> assinada = transmissao.assinar(gerada.get(0), numero);
        assertEquals("XML VALIDO", transmissao.validar(assinada.get(0)).get(2));
        TRetEnviNFe ret = transmissao.transmitir(assinada.get(1), numero, chave);
        // The batch status and the protocol's own status are checked separately.
        assertEquals("104", ret.getCStat());
        assertEquals("100", ret.getProtNFe().getInfProt().getCStat());
        String proc = transmissao.getXmlNFeProc();
        // The nfeProc must hold the infNFe Id built from the key and the nProt from the reply.
        assertTrue(proc.contains("<nfeProc") && proc.contains("Id=\"NFe" + chave + "\"")
                && proc.contains("<nProt>" + ret.getProtNFe().getInfProt().getNProt() + "</nProt>"));
    }

    @Test
    public void consultaDeUmaChaveAutorizadaEDeUmaDesconhecida() throws Exception {
        // Returns the number, key and nProt of a freshly authorised note.
        String[] nota = Ambiente.autorizarNFe();
        assertEquals("100", new NFeConsultar().consultar(nota[1]).getCStat());
        // A key this run never issued must get a different status from the authorised one.
        assertEquals("217", new NFeConsultar().consultar("15251011222333000181550010000003121100003122").getCStat());
    }

    @Test
    public void cancelamentoDaNotaAutorizadaGeraADistribuicaoEAConsultaResponde101() throws Exception {
        String[] nota = Ambiente.autorizarNFe();
        NFeCancelar cancelar = new NFeCancelar();
        // The cancellation needs the protocol number (nota[2]) of the note being cancelled.
        List<String> gerado = cancelar.gerarXML("11222333000181", nota[1], nota[2], "DADOS INCORRETOS");
        List<String> assinado = cancelar.assinar(gerado.get(0), nota[1]);
        assertEquals("XML VALIDO", cancelar.validar(assinado.get(0)).get(2));
        TRetEnvEvento ret = cancelar.transmitir(assinado.get(1), nota[1]);
        // 128 is checked on the batch and 135 on its only event.
        assertEquals("128", ret.getCStat());
        assertEquals("135", ret.getRetEvento().get(0).getInfEvento().getCStat());
        String proc = cancelar.getXmlDistribuicao();
        assertTrue(proc.contains("<procEventoNFe") && proc.contains("<evento") && proc.contains("<retEvento"));
        // Querying the same key afterwards reflects the cancellation.
        assertEquals("101", new NFeConsultar().consultar(nota[1]).getCStat());
    }

    @Test
    public void cartaDeCorrecaoDaNotaAutorizada() throws Exception {
        String[] nota = Ambiente.autorizarNFe();
        NFeCartaCorrecao cce = new NFeCartaCorrecao();
        List<String> gerado = cce.gerarXML("11222333000181", nota[1], "1", "Endereco do destinatario corrigido");
        List<String> assinado = cce.assinar(gerado.get(0), nota[1]);
        assertEquals("XML VALIDO", cce.validar(assinado.get(0)).get(2));
        // Only the per-event status is checked here, not the batch.
        TRetEnvEvento ret = cce.transmitir(assinado.get(1), nota[1]);
        assertEquals("135", ret.getRetEvento().get(0).getInfEvento().getCStat());
        assertTrue(cce.getXmlDistribuicao().contains("<procEventoNFe"));
    }

    @Test
    public void inutilizacaoHomologadaEAMesmaFaixaOutraVezRejeitada() throws Exception {
        NFeInutilizar inutilizar = new NFeInutilizar();
        // Voids numbers 900 to 905; the returned element 1 is the identifier used for signing and
        // sending.
        List<String> gerado = inutilizar.envio("11222333000181", "2026", "26", "55", "1", "900", "905", "TESTE DE INUTILIZAÇÃO");
        List<String> assinado = inutilizar.assinar(gerado.get(0), gerado.get(1));
        assertEquals("XML VALIDO", inutilizar.validar(assinado.get(0)).get(2));
        TRetInutNFe ret = inutilizar.transmitir(assinado.get(1), gerado.get(1));
        assertEquals("102", ret.getInfInut().getCStat());
        assertTrue(inutilizar.getXmlDistribuicao().contains("<ProcInutNFe") && inutilizar.getXmlDistribuicao().contains("<retInutNFe"));
        assertTrue(inutilizar.getXmlDistribuicao().contains("<xJust>TESTE DE INUTILIZAÇÃO</xJust>"));

        NFeInutilizar outraVez = new NFeInutilizar();
        // The range 903 to 910 overlaps the one just voided, so the reply status differs and no
        // distribution XML is built.
        gerado = outraVez.envio("11222333000181", "2026", "26", "55", "1", "903", "910", "TESTE DE INUTILIZACAO");
        assinado = outraVez.assinar(gerado.get(0), gerado.get(1));
        assertEquals("256", outraVez.transmitir(assinado.get(1), gerado.get(1)).getInfInut().getCStat());
        assertNull(outraVez.getXmlDistribuicao());
    }

    @Test
    public void manifestacaoDoDestinatario() throws Exception {
        NFeManifesto manifesto = new NFeManifesto();
        String chave = "35220799888777000166550040002065811000000001";
        List<String> gerado = manifesto.gerarXML("11222333000181", chave, "210240", "Mercadoria nao foi entregue ao destinatario");
        List<String> assinado = manifesto.assinar(gerado.get(0), chave);
        assertEquals("XML VALIDO", manifesto.validar(assinado.get(0)).get(2));
        // Manifestation needs no prior authorisation in this run; only the batch and event
        // statuses are checked.
        TRetEnvEvento ret = manifesto.transmitir(assinado.get(1), chave);
        assertEquals("128", ret.getCStat());
        assertEquals("135", ret.getRetEvento().get(0).getInfEvento().getCStat());
    }

    @Test
    public void distribuicaoDevolveANotaAutorizadaEUmaChaveDesconhecidaDa137() throws Exception {
        String[] nota = Ambiente.autorizarNFe();
        NFeDistribuicao dfe = new NFeDistribuicao();
        // Asks from NSU 0, so the reply should include the note authorised above.
        List<String> pedido = dfe.gerarXMLDistNsu("11222333000181", "0");
        assertEquals("XML VALIDO", dfe.validar(pedido.get(0)).get(2));
        RetDistDFeInt ret = dfe.transmitir(pedido.get(1));
        assertEquals("138", ret.getCStat());
        boolean achou = false;
        // Each entry is gunzipped and decoded as UTF-8; the loop passes if any document has the
        // note's Id.
        for (RetDistDFeInt.LoteDistDFeInt.DocZip doc : ret.getLoteDistDFeInt().getDocZip()) {
            // readAllBytes on an InputStream needs Java 9 or later.
            String xml = new String(new GZIPInputStream(new ByteArrayInputStream(doc.getValue())).readAllBytes(), StandardCharsets.UTF_8);
            achou |= xml.contains("Id=\"NFe" + nota[1] + "\"");
        }
        assertTrue(achou);

        pedido = dfe.gerarXMLChNFe("11222333000181", "15251011222333000181550010001179731000000001");
        // A key query for an unknown key must return a different status than the NSU query.
        assertEquals("137", dfe.transmitir(pedido.get(1)).getCStat());
    }

    @Test
    public void gtinConhecidoEGtinComDigitoErrado() throws Exception {
        // For 9490 the reply must also carry the product fields, checked through xProd and tpGTIN.
        TRetConsGTIN ret = new NFeGtin().consultar("7891910000197");
        assertEquals("9490", ret.getCStat());
        assertNotNull(ret.getXProd());
        assertEquals("13", ret.getTpGTIN());
        // A GTIN whose check digit is wrong must be refused with 9491, and the NFC-e class must
        // accept a short 8-digit GTIN.
        assertEquals("9491", new NFeGtin().consultar("7897655502435").getCStat());
        assertEquals("9490", new NFCeGtin().consultar("78935761").getCStat());
    }
}
