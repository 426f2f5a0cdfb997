/*
 * Queries the status of one invoice by access key. It builds the query XML and sends it through
 * one of two generated stubs, chosen by the configured cUf. The reply is unmarshalled into
 * TRetConsSitNFe. Both branches send the same XML to the same server setting and differ only in
 * the stub package and its result type. The instance holds nothing but the query generator.
 */
package VelreTec;

import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;

import ZaldeTor.GerarXMLConsultaNF;

import br.inf.portalfiscal.NfeConsulta4.TRetConsSitNFe;
import br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4MS.NFeConsultaProtocolo4Stub;

import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class NFeConsultar {

    /**
     * Created once per instance and reused by every consultar call on it.
     */
    private  GerarXMLConsultaNF gerarConsulta = new GerarXMLConsultaNF();
    
    public NFeConsultar(){}
    
    public TRetConsSitNFe consultar(String chave) throws Exception {
        // Built only for its side effect: certificate loading and https registration must precede
        // the stub call.
        new ConfigurarSSL(); //--carregando SSL
        String rps;

        // cUf "50" selects the stub from the nfeconsultaprotocolo4MS package; every other value
        // uses the nfeconsultaprotocolo4 stub.
        if(Servidores.getcUf().equals("50")){
            NFeConsultaProtocolo4Stub.NfeDadosMsg dadosMsg = new NFeConsultaProtocolo4Stub.NfeDadosMsg();
            //--gerar XML de Consulta (Envio)
            String consNF = gerarConsulta.envio(chave);
            //--omelements
            OMElement ome = AXIOMUtil.stringToOM(consNF);
                dadosMsg.setExtraElement(ome);
            // Server setting index 3 is the target endpoint in both branches.
            NFeConsultaProtocolo4Stub stub = new NFeConsultaProtocolo4Stub(Servidores.getServidorNFe(3));
            NFeConsultaProtocolo4Stub.NfeResultMsg result = stub.nfeConsultaNF(dadosMsg);
            // Both branches reduce the reply to its XML text, so a single unmarshalling path
            // serves them.
            rps = result.getExtraElement().toString();
        }else{
            br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub.NfeDadosMsg dadosMsg = new br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub.NfeDadosMsg();
            //--gerar XML de Consulta (Envio)
            String consNF = gerarConsulta.envio(chave);
            //--omelements
            OMElement ome = AXIOMUtil.stringToOM(consNF);
                dadosMsg.setExtraElement(ome);
            br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub stub = new br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub(Servidores.getServidorNFe(3));
            br.inf.portalfiscal.www.nfe.wsdl.nfeconsultaprotocolo4.NFeConsultaProtocolo4Stub.NfeConsultaNFResult result = stub.nfeConsultaNF(dadosMsg);
            rps = result.getExtraElement().toString();
        }
        /** CONVERTER XML PARA JAVA ENTEDE*/
        TRetConsSitNFe retConsNF;
        JAXBContext jc = JAXBContext.newInstance(TRetConsSitNFe.class);
        Unmarshaller unmarshaller = jc.createUnmarshaller();
        // The declared-type unmarshal ignores the reply's root element name; text that isn't
        // well-formed XML throws out of consultar.
        JAXBElement<TRetConsSitNFe> jaxbElement = unmarshaller.unmarshal( new StreamSource(new StringReader(rps)),TRetConsSitNFe.class);  
            retConsNF = jaxbElement.getValue();
        return retConsNF; 
    }
    
    public static void main(String[] args) {
        
        try {
            // consultar reads cUf, the server list and the certificate settings, so these must be
            // set first.
            Servidores.setAmbiente("2");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("C:\\certificado-exemplo.pfx");
            String chaveDaNF = "15251011222333000181550010000003121100003122";
            
            TRetConsSitNFe retConsNF = new NFeConsultar().consultar(chaveDaNF);
            System.out.println(retConsNF.getCStat());
            System.out.println(retConsNF.getXMotivo());
        } catch (Exception ex) {
            Logger.getLogger(NFeConsultar.class.getName()).log(Level.SEVERE, null, ex);
        } 
    } 
}
