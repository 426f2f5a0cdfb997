/*
 * Queries the status of one NFCe by its access key. The request XML comes from GerarXMLConsultaNF
 * and is sent through one of two generated stub packages, chosen by the UF code in Servidores. The
 * response is unmarshalled with JAXB into a TRetConsSitNFe. The raw response text is also kept in
 * the instance field, so getXml can return it after consultar. main fills the static Servidores
 * configuration before calling consultar, which reads the UF code and the service address from it.
 */
package IxriTra;

import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;

import ZaldeTor.GerarXMLConsultaNF;

import br.inf.portalfiscal.NfeConsulta4.TRetConsSitNFe;
import br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4MS.NFeConsultaProtocolo4Stub;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.util.AXIOMUtil;

/**
 * Descrição: Classe para realizar consulta de uma NFCe
 *
 */
public class NFCeConsultar {

    // ATRIBUTO
    private String xml = null;

    /**
     * Método consultar retorna um TRetConsSitNFe
     *
     * @param chaveNFe - (parâmetro obrigatório), chave da NFCe a ser consultada.
     * @return tRetConsSitNFe
     * @throws Exception
     */
    public TRetConsSitNFe consultar(String chaveNFe) throws Exception {

        // Configurar o SSL
        new ConfigurarSSL();
        // This local shadows the field of the same name; each branch assigns it, and it is copied
        // to the field afterwards.
        String xml;
        // Only UF code "50" uses the nfeconsultaprotocolo4MS stubs, whose reply type is
        // NfeResultMsg. Every other code uses the nfeconsultaprotocolo4 package and
        // NfeConsultaNFResult. Both send the same generated request.
        if (Servidores.getcUf().equals("50")) {
            NFeConsultaProtocolo4Stub.NfeDadosMsg dadosMS = new NFeConsultaProtocolo4Stub.NfeDadosMsg();
            dadosMS.setExtraElement(AXIOMUtil.stringToOM(new GerarXMLConsultaNF().envio(chaveNFe)));

            NFeConsultaProtocolo4Stub stubMS = new NFeConsultaProtocolo4Stub(Servidores.getServidorNFCe(3));
            NFeConsultaProtocolo4Stub.NfeResultMsg resultMS = stubMS.nfeConsultaNF(dadosMS);
            // The reply payload is turned into text with toString, so both branches hand the same
            // kind of string to the parsing below.
            xml = resultMS.getExtraElement().toString();
        } else {
            br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub.NfeDadosMsg dados = new br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub.NfeDadosMsg();
            dados.setExtraElement(AXIOMUtil.stringToOM(new GerarXMLConsultaNF().envio(chaveNFe)));

            br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub stub = new br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub(Servidores.getServidorNFCe(3));
            br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub.NfeConsultaNFResult result = stub.nfeConsultaNF(dados);
            xml = result.getExtraElement().toString();
        }

        // ARMAZENA AO XML DE RETORNO
        this.xml = xml;
        // The field is set before parsing, so getXml still returns the raw reply if JAXB
        // unmarshalling throws.
        JAXBContext jaxbContext = JAXBContext.newInstance(TRetConsSitNFe.class);
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        StreamSource xmlStreamSource = new StreamSource(new StringReader(xml));
        // Unmarshalling with a declared type binds the root element to TRetConsSitNFe whatever its
        // element name.
        JAXBElement<TRetConsSitNFe> jaxbElementConsNFe = unmarshaller
                .unmarshal(xmlStreamSource, TRetConsSitNFe.class);
        TRetConsSitNFe tRetConsSitNFe = jaxbElementConsNFe.getValue();

        return tRetConsSitNFe;
    }

    /**
     * Returns null until a consultar call on this instance gets past the web-service call. Each
     * later call overwrites it.
     */
    public String getXml() {
        return xml;
    }

    /**
     * Método principal
     *
     * @param args
     */
    public static void main(String[] args) {
        try {
            Servidores.setAmbiente("1");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");

            Servidores.setCertificado("C:\\certificado-teste.pfx");
            String chaveNFe = "15251211222333000181650010000002779100002775";
            NFCeConsultar nFCeConsultar = new NFCeConsultar();

            TRetConsSitNFe retorno = nFCeConsultar.consultar(chaveNFe);
            System.out.println(retorno.getCStat());
            System.out.println(retorno.getXMotivo());
            System.out.println(nFCeConsultar.getXml());


        } catch (Exception ex) {
            // On any failure this prints the cause, class and message to standard output; no stack
            // trace is shown.
            System.out.println(ex.getCause());
            System.out.println(ex.getClass());
            System.out.println(ex.getLocalizedMessage());
        }


    }
}
