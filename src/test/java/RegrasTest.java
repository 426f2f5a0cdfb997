/*
 * Each test sets shared static configuration, mainly through Servidores' static setters, and then
 * checks one rule through the library's public calls. Because those settings are static, every
 * assertion in the routing test depends on all the setters called before it. Ambiente.iniciar runs
 * before every test. Where a test needs a note, it first builds one with GerarXMLNFe, signs it
 * with AssinarXML, and then either validates it, checks its signature, or cancels it with
 * NFeCancelar.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import VelreTec.NFeCancelar;

import ZaldeTor.GerarXMLNFe;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the flows rest on: routing, signing, schema validation, a rejected event, and the
 * certificate loading error.
 */
public class RegrasTest {

    @Before
    public void iniciar() throws Exception {
        Ambiente.iniciar();
    }

    @Test
    public void roteamentoDosServidores() {
        Servidores.setcUf("35");
        Servidores.setAmbiente("2");
        assertTrue(Servidores.getServidorNFe(4).startsWith("https://homologacao.nfe.fazenda.sp.gov.br/"));
        Servidores.setcUf("15");
        assertTrue(Servidores.getServidorNFe(4).startsWith("https://nfe-homologacao.svrs.rs.gov.br/"));
        // Emission type 6 moves state 15 off the SVRS host and onto the SVC host.
        Servidores.setTipoEmissao("6");
        assertTrue(Servidores.getServidorNFe(4).startsWith("https://hom.svc.fazenda.gov.br/"));
        // Under emission type 7, state 35 is routed to SVRS instead of its own host.
        Servidores.setTipoEmissao("7");
        Servidores.setcUf("35");
        assertTrue(Servidores.getServidorNFe(4).startsWith("https://nfe-homologacao.svrs.rs.gov.br/"));
        // Under that emission type, service 2 has no URL and comes back as an empty string instead
        // of raising an error.
        assertEquals("", Servidores.getServidorNFe(2));
        // The emission type is cleared so that the national-environment checks depend only on the
        // environment setting.
        Servidores.setTipoEmissao(null);
        Servidores.setAmbiente("1");
        assertTrue(Servidores.getServidorAmbienteNacional(1).startsWith("https://www.nfe.fazenda.gov.br/"));
        Servidores.setAmbiente("2");
        assertTrue(Servidores.getServidorAmbienteNacional(1).startsWith("https://hom.nfe.fazenda.gov.br/"));
        // A state code with no mapping gives an empty URL, not an exception.
        Servidores.setcUf("99");
        assertEquals("", Servidores.getServidorNFe(4));
    }

    @Test
    public void assinaturaVerificaEDeixaDeVerificarComUmValorAlterado() throws Exception {
        String numero = Ambiente.novoNumero();
        List<String> gerada = new GerarXMLNFe().envio("15", numero);
        // Index 1 of setAssinaXML's result is the signed XML text, and index 0 (used below) is the
        // path of the file it was saved to.
        String assinado = new AssinarXML().setAssinaXML(gerada.get(0), numero, 1).get(1);
        assertTrue(assinado.startsWith("<enviNFe") && UtilXml.lerXml("NFeArq/envio/assinada/" + numero + "-nfe.xml").equals(assinado));
        assertTrue(Ambiente.assinaturaValida(assinado, "infNFe"));
        // The replacement changes the XML only if the generated note totals 20.00. The assertion
        // then shows that editing a value inside infNFe breaks verification.
        assertFalse(Ambiente.assinaturaValida(assinado.replace("<vNF>20.00</vNF>", "<vNF>2.00</vNF>"), "infNFe"));
    }

    @Test
    public void validacaoRelataUmaChaveDe43DigitosSemLancar() throws Exception {
        String numero = Ambiente.novoNumero();
        List<String> gerada = new GerarXMLNFe().envio("15", numero);
        String caminho = new AssinarXML().setAssinaXML(gerada.get(0), numero, 1).get(0);
        String xml = UtilXml.lerXml(caminho);
        // Index 1 of envio's result is the access key. Dropping its first digit from the Id leaves
        // a 43-digit key in the saved file.
        UtilXml.saveXml(xml.replace("NFe" + gerada.get(1), "NFe" + gerada.get(1).substring(1)), caminho);
        List<String> resultado = new ValidaXml().realizaValidacao(caminho, "1");
        // Validation reports the failure in the list instead of throwing: index 2 holds the
        // verdict, and the entries after it hold the errors.
        assertEquals("XML INVALIDO", resultado.get(2));
        assertTrue(resultado.size() > 3);
    }

    @Test
    public void cancelamentoComOutroProtocoloRejeitadoSemDistribuicao() throws Exception {
        String[] nota = Ambiente.autorizarNFe();
        NFeCancelar cancelar = new NFeCancelar();
        // The protocol given here is not the one the note was authorised with, and nota[1]
        // supplies the access key.
        List<String> gerado = cancelar.gerarXML("11222333000181", nota[1], "115269999999999", "DADOS INCORRETOS");
        List<String> assinado = cancelar.assinar(gerado.get(0), nota[1]);
        assertEquals("222", cancelar.transmitir(assinado.get(1), nota[1]).getRetEvento().get(0).getInfEvento().getCStat());
        // A rejected event produces no distribution XML, so the getter stays null.
        assertNull(cancelar.getXmlDistribuicao());
    }

    @Test
    public void senhaErradaOuArquivoAusenteNaoCarregaOCertificado() {
        // The two cases are the right file with a wrong password, and a file that does not exist.
        for (String[] caso : new String[][]{{"stubs/certs/cliente.p12", "senha-errada"}, {"stubs/certs/nao-existe.p12", "nfe-teste"}}) {
            Servidores.setCertificado(caso[0]);
            Servidores.setSenha(caso[1]);
            try {
                new ConfigurarSSL();
                fail("carregou " + caso[0]);
            } catch (Exception e) {
                // Both failures surface with the same message prefix, so this prefix alone does
                // not tell the caller which case occurred.
                assertTrue(e.getMessage().startsWith("LIB (Não foi Possível Carregar Certificado Digital)"));
            }
        }
    }
}
