/*
 * Takes a cancellation event through four steps, generating, signing, validating and transmitting,
 * each handed to a helper class. In main, the first entry of gerarXML's list goes to assinar. From
 * assinar's list, entry 0 goes to validar and entry 1, the signed XML text, goes to transmitir.
 * Only transmitir keeps state: on a qualifying response it stores the distribution XML on the
 * instance. getXmlDistribuicao must therefore be called on that same instance afterwards.
 */
package VelreTec;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import ZaldeTor.GerarXMLCancelamentoNFe;

import br.inf.portalfiscal.RecepcaoEvento4.TRetEnvEvento;
import br.inf.portalfiscal.RecepcaoEvento4.TRetEvento;
import br.inf.portalfiscal.www.nfe.wsdl.nferecepcaoevento4.NFeRecepcaoEvento4Stub;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class NFeCancelar {

    /**
     * Null until transmitir sees a qualifying event status on this instance.
     */
    private String xmlDistribuicao;
    
    public NFeCancelar(){}
    
    public List<String> gerarXML(String cnpjEmitente, String chave, String protocolo, String motivo)throws Exception{
        return new GerarXMLCancelamentoNFe().envio(cnpjEmitente,chave,protocolo,motivo);
    }
    
    public List<String> assinar(String localXml,String chaveNF)throws Exception{
        // Type code 2 here pairs with "2" in validar; NFeCartaCorrecao passes 3 to both helpers.
        return new AssinarXML().setAssinaXML(localXml,chaveNF,2);
    }
    
    public List<String> validar(String localXmlAssinado)throws Exception{
        return new ValidaXml().realizaValidacao(localXmlAssinado,"2");
    }
    
    public TRetEnvEvento transmitir(String xmlAssinado,String chaveNF) throws Exception {
        // Constructed only for its side effect of reloading the certificate and registering the
        // https factory before the stub connects.
        new ConfigurarSSL(); //--carregando SSL
        OMElement ome = AXIOMUtil.stringToOM(xmlAssinado);
        NFeRecepcaoEvento4Stub.NfeDadosMsg dadosMsg = new NFeRecepcaoEvento4Stub.NfeDadosMsg();
        dadosMsg.setExtraElement(ome);
        // Server setting index 1 becomes the stub's target endpoint.
        NFeRecepcaoEvento4Stub stub = new NFeRecepcaoEvento4Stub(Servidores.getServidorNFe(1));
        NFeRecepcaoEvento4Stub.NfeRecepcaoEventoResult result = stub.nfeRecepcaoEvento(dadosMsg);
        JAXBContext jc = JAXBContext.newInstance(TRetEnvEvento.class);
        Unmarshaller unmarshaller = jc.createUnmarshaller();
        // Unmarshalling with an explicit declared type binds the reply whatever its root element
        // is named.
        JAXBElement<TRetEnvEvento> jaxbElement = unmarshaller.unmarshal( new StreamSource(new StringReader(result.getExtraElement().toString())),TRetEnvEvento.class);  
            TRetEnvEvento retCanc = jaxbElement.getValue();
        // The raw reply is saved under the access key before any status check, so every reply is
        // kept whatever its status.
        UtilXml.saveXml(result.getExtraElement().toString(), "NFeArq/canceladas/retorno/"+chaveNF+"-nfe.xml");

        // Batch status "128" must hold before single events are examined; otherwise the method
        // returns with xmlDistribuicao untouched.
        if(retCanc.getCStat().equals("128")){
       	   for(TRetEvento evento: retCanc.getRetEvento()) {
                // Any of these four event statuses builds the distribution XML from the signed
                // request and the full reply; several matching events just rebuild it from the
                // same inputs.
                if(evento.getInfEvento().getCStat().equals("101")||evento.getInfEvento().getCStat().equals("135")||evento.getInfEvento().getCStat().equals("136")||evento.getInfEvento().getCStat().equals("155")){
                 this.xmlDistribuicao=UtilXml.GerarProcNFeCancelamento(chaveNF,xmlAssinado, result.getExtraElement().toString()); // GERAR XML FINAL PARA DISTRIBUIÇÃO
                }
            }
        }
        return retCanc;
    }
    
    public String getXmlDistribuicao(){
        return xmlDistribuicao;
    }
    
    //--teste
    public static void main(String[] args) {
        try {
            TRetEnvEvento retCanc;            
            // All later steps read these static settings, so they must be set before generating,
            // signing or transmitting.
            Servidores.setAmbiente("2");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("C:\\certificado-exemplo.pfx");
            String chave = "15251011222333000181550010000003121100003122";
            String protocolo = "315250000044321";
            String justificativa = "DADOS INCORRETOS";
            String cnpjEmitente = "11222333000181";
            //--gerarXML
            ArrayList<String> XML = new GerarXMLCancelamentoNFe().envio(cnpjEmitente,chave,protocolo,justificativa);
            //--aparte enviar XML pra ASSINAR
            for(String s:XML){
                System.out.println(s);
            }  
            List<String> ListaAss = new NFeCancelar().assinar(XML.get(0),chave);
            for(String s:ListaAss){
                System.out.println(s);
            }  
            //--VALIDAR
            List<String> ListaValida = new NFeCancelar().validar(ListaAss.get(0));
            for(String s:ListaValida){
                System.out.println(s);
            } 
            //--transmitir
            retCanc = new NFeCancelar().transmitir(ListaAss.get(1),chave);
            String status = retCanc.getCStat();
            System.out.println(retCanc.getCStat());
            System.out.println(retCanc.getXMotivo());

            if(status.equals("128")){
                for(TRetEvento evento: retCanc.getRetEvento()) {
                    TRetEvento.InfEvento retorno = evento.getInfEvento();
                    System.out.println(retorno.getCStat());
                    System.out.println(retorno.getXMotivo());
                }
            }
            
        } catch (Exception ex) {
            Logger.getLogger(NFeCancelar.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
}
