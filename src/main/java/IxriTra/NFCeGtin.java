/*
 * Looks up a GTIN code through the CcgConsGTIN web service. The constructor creates one
 * GerarXMLGtin, which each consultar call reuses to build the request. The request is wrapped in
 * the stub's nested message types and sent to the address from Servidores.getServidorConsultaGTIN.
 * The reply is unmarshalled with JAXB into a TRetConsGTIN. There is no branch on the UF code here.
 */
package IxriTra;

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

/**
 * Descrição: Classe para realizar consulta de um GTIN
 *
 */
public class NFCeGtin {

    // ATRIBUTO
    private GerarXMLGtin gerarXml;

    /**
     * Construtor
     */
    public NFCeGtin(){
        // Built once per NFCeGtin and shared by every consultar call on that instance.
        gerarXml = new GerarXMLGtin();
    }

    /**
     * Método consultar retorna o objeto TRetConsGTIN
     *
     * @param gtin - Código do GTIN paara consulta
     * @return TRetConsGTIN
     * @throws Exception
     */
    public TRetConsGTIN consultar(String gtin) throws Exception {

        // Configurar o SSL
        new ConfigurarSSL();

        String xml = gerarXml.envio(gtin);

        OMElement ome = AXIOMUtil.stringToOM(xml);

        // The payload is nested twice: the OM element goes into NfeDadosMsg_type0, which is then
        // set on the CcgConsGTIN request object that the stub sends.
        CcgConsGTINStub.NfeDadosMsg_type0 nfeDadosMsg_type0 = new CcgConsGTINStub.NfeDadosMsg_type0();
        nfeDadosMsg_type0.setExtraElement(ome);
        CcgConsGTINStub.CcgConsGTIN consGTIN = new CcgConsGTINStub.CcgConsGTIN();
        consGTIN.setNfeDadosMsg(nfeDadosMsg_type0);

        CcgConsGTINStub stub = new CcgConsGTINStub(Servidores.getServidorConsultaGTIN());
        CcgConsGTINStub.CcgConsGTINResponse result = stub.ccgConsGTIN(consGTIN);

        JAXBContext jaxbContext = JAXBContext.newInstance(TRetConsGTIN.class);
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // The reply has one more wrapper: the payload sits under
        // getNfeResultMsg().getExtraElement() and is turned into text before parsing.
        StreamSource xmlStreamSource = new StreamSource(new StringReader(result.getNfeResultMsg().getExtraElement().toString()));
        JAXBElement<TRetConsGTIN> jaxbElement = unmarshaller.unmarshal(xmlStreamSource, TRetConsGTIN.class);
        TRetConsGTIN tRetConsGTIN = jaxbElement.getValue();

        return tRetConsGTIN;
    }

    public static void main(String[] args) {

        try {

            Servidores.setAmbiente("2");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");

            Servidores.setCertificado("C:\\certificado-teste.pfx");

            NFCeGtin nFCeGtin = new NFCeGtin();

            TRetConsGTIN retorno = nFCeGtin.consultar("7891910000197");
            System.out.println(retorno.getCStat());
            System.out.println(retorno.getXMotivo());
            // Product name, GTIN type and code are printed only when cStat equals "9490"; any
            // other status prints just the code and the reason.
            if(retorno.getCStat().equals("9490")){
                System.out.println(retorno.getXProd());
                System.out.println(retorno.getTpGTIN());
                System.out.println(retorno.getGTIN());
            }


        } catch (Exception ex) {
            // Any exception from setup, transport or parsing is logged at SEVERE with its stack
            // trace, and main then ends.
            Logger.getLogger(NFCeGtin.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

}
