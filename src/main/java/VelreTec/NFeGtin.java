/*
 * Looks up a product code (GTIN) in a remote query service and returns the parsed answer.
 * consultar has GerarXMLGtin build the request, wraps it in the CcgConsGTIN stub message, and
 * sends it to the address from Servidores.getServidorConsultaGTIN(). It then unmarshals the reply
 * into TRetConsGTIN. There is no signing, validation or file saving on this path. The static
 * Servidores settings must already be in place, as main shows.
 */
package VelreTec;

import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;

import ZaldeTor.GerarXMLGtin;

import br.inf.portalfiscal.CcgConsGTIN.TRetConsGTIN;
import br.inf.portalfiscal.www.nfe.wsdl.ccgconsgtin.CcgConsGTINStub;

import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class NFeGtin {

    private GerarXMLGtin gerarXml = new GerarXMLGtin();

    public TRetConsGTIN consultar(String gtin) throws Exception {

        // Constructed and discarded before the stub is built, matching the order used by every
        // transmit method in this package.
        new ConfigurarSSL();

        String envio = gerarXml.envio(gtin);

        OMElement ome = AXIOMUtil.stringToOM(envio);

        CcgConsGTINStub.NfeDadosMsg_type0 nfedadosmsg_type0 = new CcgConsGTINStub.NfeDadosMsg_type0();
        nfedadosmsg_type0.setExtraElement(ome);

        CcgConsGTINStub.CcgConsGTIN consGTIN = new CcgConsGTINStub.CcgConsGTIN();
        consGTIN.setNfeDadosMsg(nfedadosmsg_type0);

        CcgConsGTINStub stub = new CcgConsGTINStub(Servidores.getServidorConsultaGTIN());

        // The reply XML is taken from getNfeResultMsg, and a failed call throws before any
        // unmarshalling.
        CcgConsGTINStub.CcgConsGTINResponse response = stub.ccgConsGTIN(consGTIN);

        JAXBContext context = JAXBContext.newInstance(TRetConsGTIN.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();

        JAXBElement<TRetConsGTIN> retorno = unmarshaller.unmarshal(
                new StreamSource(
                        new StringReader(response.getNfeResultMsg().getExtraElement().toString())),
                TRetConsGTIN.class
        );

        return retorno.getValue();
    }

    public static void main(String[] args) {

        /*TESTE
        7891910000197
        7897655502435
        7897793100301        
        04773704161401007
        50812512730759940
         */
        try {

            Servidores.setAmbiente("2"); //1-producao 2-homologacao
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("C:\\certificado-exemplo.pfx");

            NFeGtin gtin = new NFeGtin();

            TRetConsGTIN consultar = gtin.consultar("7891910000197");

            System.out.println(consultar.getCStat());
            System.out.println(consultar.getXMotivo());
            
            // Product details are printed only for status "9490". A null status would throw here
            // and be logged by the catch.
            if(consultar.getCStat().equals("9490")){
                System.out.println(consultar.getXProd());
                System.out.println(consultar.getTpGTIN());
                System.out.println(consultar.getGTIN());                
            }
            

        } catch (Exception ex) {
            Logger.getLogger(NFeGtin.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
