/*
 * Queries the web-service status. Consultar builds a request with GerarXMLStatusServicoNFCe and
 * sends it through one of two generated stub packages, chosen by the UF code in Servidores. It
 * then unmarshals the text reply into TRetConsStatServ. The class holds no state, so each call
 * reads the static Servidores configuration as it is at that moment. main runs Consultar for each
 * code in a list and resets that configuration before each query.
 */
package IxriTra;

import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;

import ZaldeTor.GerarXMLStatusServicoNFCe;

import br.inf.portalfiscal.NfeStatusServico4.TRetConsStatServ;
import br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4MS.NFeStatusServico4Stub;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.util.AXIOMUtil;

/**
 * 
 * Descrição: Classe principal de status de serviço
 * 
 */
public class NFCeStatusServico {

    /**
     * Nothing is caught here: exceptions from SSL setup, stub creation, transport or unmarshalling
     * reach the caller.
     */
    public TRetConsStatServ Consultar() throws Exception {

        // Configurar o SSL
        new ConfigurarSSL();
        String xml;

        // Only UF code "50" uses the nfestatusservico4MS stubs with reply type NfeResultMsg; every
        // other code uses the nfestatusservico4 package and NfeStatusServicoNFResult.
        if(Servidores.getcUf().equals("50")){
            NFeStatusServico4Stub.NfeDadosMsg dadosMS = new NFeStatusServico4Stub.NfeDadosMsg();
            dadosMS.setExtraElement(AXIOMUtil.stringToOM(new GerarXMLStatusServicoNFCe().envio()));

            // Both branches take the endpoint from getServidorNFCe(4), so only the stub classes
            // differ between them.
            NFeStatusServico4Stub stubMS = new NFeStatusServico4Stub(Servidores.getServidorNFCe(4));
            NFeStatusServico4Stub.NfeResultMsg resultMS = stubMS.nfeStatusServicoNF(dadosMS);
            xml = resultMS.getExtraElement().toString();
        }else{

            // Chamada webservice do serviço
            br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub.NfeDadosMsg nfeDadosMsg = new br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub.NfeDadosMsg();
            nfeDadosMsg.setExtraElement(AXIOMUtil.stringToOM(new GerarXMLStatusServicoNFCe().envio()));
            br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub stub = new br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub(Servidores.getServidorNFCe(4));
            br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub.NfeStatusServicoNFResult result = stub.nfeStatusServicoNF(nfeDadosMsg);
            xml = result.getExtraElement().toString();
        }

        // A new JAXBContext is created on each call and the text payload is bound to
        // TRetConsStatServ by declared type.
        JAXBContext jaxbContext = JAXBContext.newInstance(TRetConsStatServ.class);
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        StreamSource xmlStreamSource = new StreamSource(new StringReader(xml));
        JAXBElement<TRetConsStatServ> jaxbElementstatus = unmarshaller
                .unmarshal(xmlStreamSource, TRetConsStatServ.class);
        TRetConsStatServ tcons = jaxbElementstatus.getValue();

        return tcons;
    }

    public static void main(String[] args) {

        String[] listaUf = {"43","28","16","23","32","25","33","11","12","27","13","16","29",
                "23","53","32","52","21","31","50","51","15","25","26","22","41","33","24","11",
                "14","43","42","28","35","17"};

        // The Servidores setters run inside the loop, so each pass replaces the previous UF code
        // before Consultar reads it.
        for(String uf : listaUf){
            Servidores.setAmbiente("2");
            Servidores.setTipoEmissao("1");
            Servidores.setcUf(uf);
            Servidores.setTipoCertificado("A1");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setCertificado("C:\\certificado-teste"+".PFX");



            NFCeStatusServico nFCeStatusServico = new NFCeStatusServico();

            // The try is per iteration, so an exception for one code prints its message with that
            // code and the loop goes on to the next.
            try {
                TRetConsStatServ retorno = nFCeStatusServico.Consultar();
                System.out.println(retorno.getCStat() + "-" + retorno.getXMotivo() + " CODIGO UF:" + uf);
            }catch(Exception ex){
                System.out.println("Erro CODIGO UF:" + uf + " " + ex.getMessage());
            }

        }

    }

}
