/*
 * Takes a carta de correção event through the same four steps as the cancellation flow: generate
 * the request XML, sign it, validate it and transmit it. Each step delegates to a helper class,
 * and main chains them. The generator's first entry goes to the signer. The signer's entry 0 goes
 * to validation and its entry 1, the signed XML text, goes to transmission. transmitir alone sets
 * instance state, storing the distribution XML only when an event in the reply carries status
 * "135".
 */
package VelreTec;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import ZaldeTor.GerarXMLCCeNFe;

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

public class NFeCartaCorrecao {

    /**
     * Stays null unless transmitir finds status "135"; read it from the instance that transmitted.
     */
    private String xmlDistribuicao;
    
    public NFeCartaCorrecao(){}
    
    /**
     * sequencia is passed through as text, e.g. "4" in main.
     */
    public List<String> gerarXML(String cnpjEmitente,String chave,String sequencia, String motivo)throws Exception{
        return new GerarXMLCCeNFe().envio(cnpjEmitente,chave,sequencia,motivo);
    }
    
    public List<String> assinar(String localXml,String chaveNF)throws Exception{
        // Type code 3 here pairs with "3" in validar, where the cancellation class uses 2.
        return new AssinarXML().setAssinaXML(localXml,chaveNF,3);
    }
    
    public List<String> validar(String localXmlAssinado)throws Exception{
        return new ValidaXml().realizaValidacao(localXmlAssinado,"3");
    }
    
    public TRetEnvEvento transmitir(String xmlAssinado,String chaveNF) throws Exception {
        // Built only to reload the certificate and register the https socket factory before the
        // stub opens a connection.
        new ConfigurarSSL(); //--carregando SSL
        OMElement ome = AXIOMUtil.stringToOM(xmlAssinado);
        NFeRecepcaoEvento4Stub.NfeDadosMsg dadosMsg = new NFeRecepcaoEvento4Stub.NfeDadosMsg();
            dadosMsg.setExtraElement(ome);
        // Same server index 1 as cancellation, since both events go through the event reception
        // stub.
        NFeRecepcaoEvento4Stub stub = new NFeRecepcaoEvento4Stub(Servidores.getServidorNFe(1));
        NFeRecepcaoEvento4Stub.NfeRecepcaoEventoResult result = stub.nfeRecepcaoEvento(dadosMsg);
        JAXBContext jc = JAXBContext.newInstance(TRetEnvEvento.class);
        Unmarshaller unmarshaller = jc.createUnmarshaller();
        // The declared-type unmarshal binds the serialized reply regardless of its root element
        // name.
        JAXBElement<TRetEnvEvento> jaxbElement = unmarshaller.unmarshal( new StreamSource(new StringReader(result.getExtraElement().toString())),TRetEnvEvento.class);
            TRetEnvEvento retCCe = jaxbElement.getValue();
        // Saved before any status check, so rejected replies are kept as well.
        UtilXml.saveXml(result.getExtraElement().toString(), "NFeArq/cce/retornos/"+chaveNF+"-nfe.xml");
        /** VERIFICAR STATUS */
        if(retCCe.getCStat().equals("128")){
                /** OBSERVE QUE O RETORNO PODE CONTER INFORMAÇÕES DE VARIOS EVENTOS, SENDO ASSIM O OBJETIVO AQUI
                 *  É BUSCAR ATRAVES DE UM LOOP SE O STATUS 135 ESTA PRESENTE
                 */
            for(TRetEvento evento: retCCe.getRetEvento()) {
               // Only event status "135" qualifies, a narrower set than cancellation accepts; a
               // second match rebuilds the same XML from identical inputs.
               if(evento.getInfEvento().getCStat().equals("135")){
                   this.xmlDistribuicao=UtilXml.GerarProcNFeCartaCorrecao(chaveNF,xmlAssinado,result.getExtraElement().toString()); // GERAR XML FINAL PARA DISTRIBUIÇÃO
               }
            }
        }
        return retCCe;
    }
    
    public String getXmlDistribuicao(){
        return xmlDistribuicao;
    }
    
    //--TESTE
    public static void main(String[] args) {
        try {
            // These static settings feed ConfigurarSSL, the generator and the stub, so they come
            // first.
            Servidores.setAmbiente("2");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("C:\\certificado-exemplo.pfx");
            String chave = "15251011222333000181550010000003261100003268";
            String cnpjEmitente = "11222333000181"; 
            String motivo = "usa se em teste, sistema exemplo";
            //--gerarXML
            ArrayList<String> XML = new GerarXMLCCeNFe().envio(cnpjEmitente,chave,"4",motivo);
            //--aparte enviar XML pra ASSINAR
            for(String s:XML){
                System.out.println(s);
            } 
            List<String> ListaAss = new NFeCartaCorrecao().assinar(XML.get(0),chave);
            for(String s:ListaAss){
                System.out.println(s);
            }  
           //--VALIDAR
            List<String> ListaValida = new NFeCartaCorrecao().validar(ListaAss.get(0));
            for(String s:ListaValida){
                System.out.println(s);
            } 
            //--TRASMITIR
            TRetEnvEvento retCCe = new NFeCartaCorrecao().transmitir(ListaAss.get(1),chave);
            System.out.println(retCCe.getCStat());
            System.out.println(retCCe.getXMotivo());
            //--SE O STATUS FOR 128 ENTAO BUSCAR O RETORNO DA EVENTO
            if(retCCe.getCStat().equals("128")){
                for(TRetEvento evento: retCCe.getRetEvento()) {
                    TRetEvento.InfEvento retorno = evento.getInfEvento();
                    System.out.println(retorno.getCStat());
                    System.out.println(retorno.getXMotivo());
                }
            }
            
        } catch (Exception ex) {
            Logger.getLogger(NFeCartaCorrecao.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
}
