/*
 * Sends an electronic invoice batch to the authorization service. assinar and validar hand signing
 * and schema checks to helper classes. transmitir parses the signed XML, adds the namespace to
 * each NFe child and calls the authorization web service. It then decodes and saves the reply and,
 * when the invoice is authorized, builds the distribution XML held in XmlNFeProc. main runs
 * generate, sign, validate and transmit in that order, passing entries of each step's result list
 * into the next step.
 */
package VelreTec;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.GerarProc;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import ZaldeTor.GerarXMLNFe;

import br.inf.portalfiscal.nfe.TRetEnviNFe;
import br.inf.portalfiscal.www.nfe.wsdl.nfeautorizacao4.NFeAutorizacao4Stub;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class NFeTransmissao {

    /**
     * Stays null until a transmitir call on this instance ends authorized; a later call that is
     * not authorized leaves the earlier value in place.
     */
    private String XmlNFeProc = null;

    public NFeTransmissao() {
    }

    /**
     * Delegates to AssinarXML with the fixed mode argument 1 and returns its result list
     * unchanged.
     */
    public List<String> assinar(String localGeradoXML, String numeroNF) throws Exception {

        return new AssinarXML().setAssinaXML(localGeradoXML, numeroNF, 1);

    }

    /**
     * Delegates to ValidaXml with the fixed argument "1".
     */
    public List<String> validar(String localXmlAssinado) throws Exception {

        return new ValidaXml().realizaValidacao(localXmlAssinado, "1");

    }

    public TRetEnviNFe transmitir(String xmlAssinado, String numeroNF, String chaveNF) throws Exception {

        // The instance is discarded, so only its constructor's effects matter, and they must
        // happen before the web service call below.
        new ConfigurarSSL();

        // Throws if xmlAssinado is not well-formed XML, before anything is sent.
        OMElement ome = AXIOMUtil.stringToOM(xmlAssinado);

        // Cada elemento NFe do lote precisa declarar o namespace da NF-e
        Iterator children = ome.getChildrenWithLocalName("NFe");
        OMElement omElementNFe = null;
        // Only direct children of the root named NFe are visited, so nested elements are left
        // unchanged.
        while (children.hasNext()) {

            omElementNFe = (OMElement) children.next();

            if (omElementNFe != null && "NFe".equals(omElementNFe.getLocalName())) {
                omElementNFe.addAttribute("xmlns", "http://www.portalfiscal.inf.br/nfe", null);
            }
        }

        NFeAutorizacao4Stub.NfeDadosMsg dadosMsg = new NFeAutorizacao4Stub.NfeDadosMsg();
        // The whole parsed batch, with the added attributes, becomes the SOAP body payload.
        dadosMsg.setExtraElement(ome);

        NFeAutorizacao4Stub stub = new NFeAutorizacao4Stub(Servidores.getServidorNFe(5));

        NFeAutorizacao4Stub.NfeAutorizacaoLoteResult result = stub.nfeAutorizacaoLote(dadosMsg);

        JAXBContext context = JAXBContext.newInstance(TRetEnviNFe.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();

        // The reply element is serialized to text and unmarshalled again into the JAXB type, so a
        // reply that does not match TRetEnviNFe throws here.
        javax.xml.bind.JAXBElement<TRetEnviNFe> jaxbElement = unmarshaller.unmarshal(new StreamSource(new StringReader(result.getExtraElement().toString())), TRetEnviNFe.class);
        TRetEnviNFe retEnviNFe = jaxbElement.getValue();

        // Runs only after parsing succeeds; for numeroNF "4" the file is
        // NFeArq/envio/retorno/4-nfe.xml.
        UtilXml.saveXml(result.getExtraElement().toString(), "NFeArq/envio/retorno/" + numeroNF + "-nfe.xml");

        // Lote processado e NF-e autorizada: gera o XML de distribuição (nfeProc)
        if (retEnviNFe.getCStat().equals("104") && (retEnviNFe.getProtNFe().getInfProt().getCStat().equals("100") || retEnviNFe.getProtNFe().getInfProt().getCStat().equals("150"))) {

            // Relies on the files saved under numeroNF and chaveNF in the earlier steps.
            XmlNFeProc = new GerarProc().GerarProtNfe(numeroNF, chaveNF);

        }

        return retEnviNFe;

    }

    public String getXmlNFeProc() {
        return XmlNFeProc;
    }

    public static void main(String[] args) {

        try {

            Servidores.setAmbiente("2");
            Servidores.setSenha("SENHA_DO_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("C:\\certificado-exemplo.pfx");

            String numeroNF = "4";

            // Index 0 of the result is passed on as the file to sign and index 1 as the key for
            // transmitir.
            ArrayList<String> gerarNFe = new GerarXMLNFe().envio("15", numeroNF);

            System.out.println("====================GERAR XML");

            for (String s : gerarNFe) {
                System.out.println(s);
            }

            System.out.println("====================ASSINAR");
            List<String> assinar = new NFeTransmissao().assinar(gerarNFe.get(0), numeroNF);

            for (String s : assinar) {
                System.out.println(s);
            }

            System.out.println("====================VALIDAR");
            // The first signing result is validated, while the second is the XML that is
            // transmitted.
            List<String> validar = new NFeTransmissao().validar(assinar.get(0));

            for (String s : validar) {
                System.out.println(s);
            }

            System.out.println("====================TRANSMITIR");

            // A fresh instance is used and its reply is not kept, so XmlNFeProc cannot be read
            // here.
            new NFeTransmissao().transmitir(assinar.get(1), numeroNF, gerarNFe.get(1));

        } catch (Exception ex) {
            // Any failed step skips the remaining steps.
            Logger.getLogger(NFeTransmissao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
