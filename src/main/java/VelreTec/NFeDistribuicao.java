/*
 * Builds distributed-document queries for a company tax number, checks them against the
 * distribution schema, sends them to the national web service and turns the reply into a
 * RetDistDFeInt object. Each of the three generator methods stamps the current time into the
 * shared field nome and passes it to GerarXMLDFe. transmitir later uses nome to name the saved
 * reply file. One generator must therefore run on the same instance before transmitir, or the
 * saved file name starts with the text "null". The helper calls only pass strings and lists from
 * one step to the next.
 */
package VelreTec;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import ZaldeTor.GerarXMLDFe;

import br.inf.portalfiscal.NFeDistribuicaoDFe.RetDistDFeInt;
import br.inf.portalfiscal.www.nfe.wsdl.NFeDistribuicaoDFe.NFeDistribuicaoDFeStub;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

public class NFeDistribuicao {

    /**
     * Holds the list returned by the most recent generator call; each generator call replaces it
     * rather than appending to it.
     */
    private List<String> listaRet = new ArrayList<>();
    private GerarXMLDFe gerarXMLDFe = new GerarXMLDFe();
    /**
     * Time-stamp name shared between generation and transmission; it changes on every generator
     * call.
     */
    private String nome;

    public List<String> gerarXMLDistNsu(String cnpj, String ultNSU) throws Exception {
        // The pattern puts the day first and stops at seconds, giving a 14-character name, so two
        // generator calls within the same second get the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
        nome = formatter.format(new Date().getTime());
        listaRet = gerarXMLDFe.envioConsDistNsu(cnpj, ultNSU, nome);
        return listaRet;
    }

    public List<String> gerarXMLChNFe(String cnpj, String chNFe) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
        nome = formatter.format(new Date().getTime());
        listaRet = gerarXMLDFe.envioConsChNFe(cnpj, chNFe, nome);
        return listaRet;
    }


    public List<String> gerarXMLConsNsu(String cnpj, String nsu) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
        nome = formatter.format(new Date().getTime());
        listaRet = gerarXMLDFe.envioConsNsu(cnpj, nsu, nome);
        return listaRet;
    }

    /**
     * Signing mode 9 is the same value NFeManifesto passes, and the result is whatever list
     * AssinarXML returns.
     */
    public List<String> assinar(String localGeradoXML, String chaveNF) throws Exception {
        AssinarXML assinar = new AssinarXML();
        return assinar.setAssinaXML(localGeradoXML, chaveNF, 9);
    }

    public List<String> validar(String localXmlAssinado) throws Exception {
        ValidaXml validador = new ValidaXml();
        return validador.realizaValidacao(localXmlAssinado, "5"); //5=distribuicao
    }

    public RetDistDFeInt transmitir(String xmlAssinado) throws RemoteException, Exception {
        // Created only for its constructor's side effects.
        new ConfigurarSSL();
        // The request string is parsed before any network work, so malformed XML throws here and
        // no call is made.
        OMElement ome = AXIOMUtil.stringToOM(xmlAssinado);

        NFeDistribuicaoDFeStub.NfeDadosMsg_type0 nfedadosmsg_type0 = new NFeDistribuicaoDFeStub.NfeDadosMsg_type0();

        nfedadosmsg_type0.setExtraElement(ome);

        NFeDistribuicaoDFeStub.NfeDistDFeInteresse distDFeInteresse = new NFeDistribuicaoDFeStub.NfeDistDFeInteresse();
        distDFeInteresse.setNfeDadosMsg(nfedadosmsg_type0);

        // Index 2 selects the national-environment address for this service; NFeManifesto passes 1
        // for its event service.
        NFeDistribuicaoDFeStub stub = new NFeDistribuicaoDFeStub(Servidores.getServidorAmbienteNacional(2));

        NFeDistribuicaoDFeStub.NfeDistDFeInteresseResponse result
                = stub.nfeDistDFeInteresse(distDFeInteresse);

        JAXBContext context = JAXBContext.newInstance(RetDistDFeInt.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();

        // Unmarshalling with an explicit target class binds the reply root to RetDistDFeInt even
        // if its element name is not declared as a JAXB root.
        JAXBElement<RetDistDFeInt> retDistDFeInt = unmarshaller.unmarshal(
                new StreamSource(
                        new StringReader(result.getNfeDistDFeInteresseResult().getExtraElement().toString())),
                RetDistDFeInt.class
        );

        // The reply is saved only after it has been parsed, so a reply that fails to unmarshal
        // leaves no file. The file name reuses the nome set by the last generator call.
        UtilXml.saveXml(result.getNfeDistDFeInteresseResult().getExtraElement().toString(),
                "NFeArq/dfe/retornos/"+nome+"-ret-dfe.xml");

        return retDistDFeInt.getValue();
    }

    public static void main(String[] args) {

        try {
             
            // Servidores is configured through static setters, so these values must be set before
            // any instance method runs.
            Servidores.setAmbiente("1"); //1-producao 2-homologacao
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");
            Servidores.setCertificado("C:\\certificado-exemplo.pfx");
            
            NFeDistribuicao nFeDistribuicao = new NFeDistribuicao();
            // In this sample the first list entry goes to validation and the second is sent
            // directly, with no signing step between them.
            List<String> envio = nFeDistribuicao.gerarXMLChNFe("11222333000181", "15251011222333000181550010001179731000000001");
            System.out.println("==================");
            System.out.println("==================");
            List<String> validar = nFeDistribuicao.validar(envio.get(0));
            System.out.println("==================");
            RetDistDFeInt transmitir = nFeDistribuicao.transmitir(envio.get(1));
            System.out.println(transmitir.getCStat());
            System.out.println(transmitir.getXMotivo());
        } catch (Exception ex) {
            Logger.getLogger(NFeDistribuicao.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
