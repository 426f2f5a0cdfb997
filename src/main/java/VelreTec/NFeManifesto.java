/*
 * Sends recipient manifestation events for an invoice key. gerarXML builds the event XML for one
 * of the event codes listed below, assinar signs it in mode 9, and validar checks it as type "6".
 * transmitir posts the signed XML to national-environment endpoint 1, parses the reply into
 * TRetEnvEvento, and saves the raw reply under the invoice key. The class holds no fields, so each
 * step depends only on the strings passed in.
 */
package VelreTec;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import ZaldeTor.GerarXMLMDe;

import br.inf.portalfiscal.RecepcaoEvento4.TRetEnvEvento;
import br.inf.portalfiscal.RecepcaoEvento4.TRetEvento;
import br.inf.portalfiscal.www.nfe.wsdl.nferecepcaoevento4.NFeRecepcaoEvento4Stub;

import java.io.StringReader;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class NFeManifesto {

    /**
     *
     * 210200 confirmacao da operacao
     *
     * 210210 ciencia da operacao 210220 desconhecimento da operacao Nao
     * pode conter justificativa
     *
     * 210240 operacao não realizada (Nao pode conter justificativa)
     */
    public List<String> gerarXML(String cnpjEmitente, String chaveNF, String tipoEvento, String justificativa) throws Exception {

        // The tipoEvento and justificativa values go straight to GerarXMLMDe, and no rule about
        // justification is checked in this class.
        GerarXMLMDe xmlMde = new GerarXMLMDe();

        return (xmlMde.envio(cnpjEmitente, chaveNF, tipoEvento, justificativa));
    }

    public List<String> assinar(String localGeradoXML, String chaveNF) throws Exception {
        AssinarXML assinar = new AssinarXML();
        // The chave passed here is the invoice key, and it is passed to the signer along with the
        // generated file location.
        return assinar.setAssinaXML(localGeradoXML, chaveNF, 9);
    }

    public List<String> validar(String localXmlAssinado) throws Exception {
        ValidaXml validador = new ValidaXml();
        return validador.realizaValidacao(localXmlAssinado, "6"); //6=manifestacao
    }

    public TRetEnvEvento transmitir(String xmlAssinado, String chaveNF) throws Exception {
        // Constructed before the stub, following the same order as the other transmit methods.
        new ConfigurarSSL();

        OMElement el = AXIOMUtil.stringToOM(xmlAssinado);

        NFeRecepcaoEvento4Stub.NfeDadosMsg nfeDadosMsg = new NFeRecepcaoEvento4Stub.NfeDadosMsg();
        nfeDadosMsg.setExtraElement(el);

        NFeRecepcaoEvento4Stub stub
                = new NFeRecepcaoEvento4Stub(Servidores.getServidorAmbienteNacional(1)); //mde=1

        // The reply is a batch result: the overall status is on TRetEnvEvento and each event's
        // status is in getRetEvento.
        NFeRecepcaoEvento4Stub.NfeRecepcaoEventoResult resultado = stub.nfeRecepcaoEvento(nfeDadosMsg);

        JAXBContext context = JAXBContext.newInstance(TRetEnvEvento.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();

        JAXBElement<TRetEnvEvento> retEvento = unmarshaller.unmarshal(
                new StreamSource(
                        new StringReader(resultado.getExtraElement().toString())),
                TRetEnvEvento.class
        );
        
        // Saved after parsing, named by invoice key, so a repeated event for the same key writes
        // to the same path.
        UtilXml.saveXml(resultado.getExtraElement().toString(),"NFeArq/mde/retornos/"+chaveNF+"-ret-mde.xml");
        

        return retEvento.getValue();
    }

    public static void main(String[] args) {

        try {
            // Environment "1" is used here, while the void and GTIN samples use "2".
            Servidores.setAmbiente("1"); //1-producao 2-homologacao            
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("c:/certificado-exemplo.pfx");
           
            String chave = "35220799888777000166550040002065811000000001";
            String cnpj = "11222333000181";
            
            // Event code 210200 is sent with an empty justification string, not null.
            List<String> gerar = new NFeManifesto().gerarXML(cnpj, chave, "210200", "");            
            System.out.println(gerar.get(0));
            System.out.println(gerar.get(1));
            System.out.println("==========================================================\n");
            List<String> assinar = new NFeManifesto().assinar(gerar.get(0), chave);
            System.out.println("ASS:" + assinar.get(0));
            System.out.println("ASS:" + assinar.get(1));
            System.out.println("==========================================================\n");
            List<String> validar = new NFeManifesto().validar(assinar.get(0));
            System.out.println(validar.get(0));
            System.out.println(validar.get(1));
            System.out.println(validar.get(2));
            System.out.println("==========================================================\n");
            // The second entry of the signing result is sent, and the first entry was the one
            // validated.
            TRetEnvEvento transmitir = new NFeManifesto().transmitir(assinar.get(1), chave);
            System.out.println(transmitir.getCStat());
            System.out.println(transmitir.getXMotivo());
            // Per-event statuses are examined only when the batch status is "128".
            if(transmitir.getCStat().equals("128")){
                for(TRetEvento retEv : transmitir.getRetEvento()){
                    TRetEvento.InfEvento infEvento  = retEv.getInfEvento();
                    if(infEvento.getCStat().equals("135")){
                        
                    }
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(NFeManifesto.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
