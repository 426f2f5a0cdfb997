/*
 * Asks the status service whether the web service is available for the state code set in
 * Servidores. Consultar builds the same request with GerarXMLStatusServico and sends it to
 * endpoint 4 on both paths. When cUf is "50" it uses the stub from the MS-specific package;
 * otherwise it uses the general one. Both paths yield a reply string that is unmarshalled in one
 * shared step into TRetConsStatServ.
 */
package VelreTec;

import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;

import ZaldeTor.GerarXMLStatusServico;

import br.inf.portalfiscal.NfeStatusServico4.TRetConsStatServ;
import br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4MS.NFeStatusServico4Stub;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.axiom.om.util.AXIOMUtil;

public class NFeStatusServico {

    /**
     * The generator is created once per instance and reused by both branches.
     */
    private GerarXMLStatusServico gerarStatusServico = new GerarXMLStatusServico();

    public TRetConsStatServ Consultar() throws Exception {

        new ConfigurarSSL();

        // Each branch assigns this variable, so both paths reach the shared unmarshalling below
        // with a value.
        String retornoXML;

        // getcUf must already be set; a null state code would throw here before any request.
        if (Servidores.getcUf().equals("50")) {//MS   

            NFeStatusServico4Stub.NfeDadosMsg dadosMsgMS = new NFeStatusServico4Stub.NfeDadosMsg();
            dadosMsgMS.setExtraElement(AXIOMUtil.stringToOM(gerarStatusServico.envio()));

            NFeStatusServico4Stub stubMS = new NFeStatusServico4Stub(Servidores.getServidorNFe(4));// 4= (STATUS SERVICO)

            NFeStatusServico4Stub.NfeResultMsg resultMS = stubMS.nfeStatusServicoNF(dadosMsgMS);
            // The MS stub returns its reply in an NfeResultMsg wrapper, while the general stub
            // returns an NfeStatusServicoNFResult, so each branch reads the XML from its own type.
            retornoXML = resultMS.getExtraElement().toString();

        } else {    
                    
            br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub.NfeDadosMsg dadosMsg = new br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub.NfeDadosMsg();
            
            dadosMsg.setExtraElement(AXIOMUtil.stringToOM(gerarStatusServico.envio()));

            br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub stub = new br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub(Servidores.getServidorNFe(4)); // 4= (STATUS SERVICO)

            br.inf.portalfiscal.www.nfe.wsdl.nfestatusservico4.NFeStatusServico4Stub.NfeStatusServicoNFResult result = stub.nfeStatusServicoNF(dadosMsg);

            retornoXML = result.getExtraElement().toString();
        }

        JAXBContext context = JAXBContext.newInstance(TRetConsStatServ.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();

        JAXBElement<TRetConsStatServ> retorno = unmarshaller.unmarshal(
                new StreamSource(
                        new StringReader(retornoXML)),
                TRetConsStatServ.class
        );

        return retorno.getValue();
    }

    public static void main(String[] args) {

        // Some codes appear more than once in this array, for example "43" and "16", so those
        // states are queried again.
        String[] listaUf = {"43", "28", "16", "23", "32", "25", "33", "11", "12", "27", "13", "16", "29",
            "23", "53", "32", "52", "21", "31", "50", "51", "15", "25", "26", "22", "41", "33", "24", "11", "14", "43", "42", "28", "35", "17"};

        for (String uf : listaUf) {
            // All settings are reapplied each iteration, but only cUf changes from one pass to the
            // next.
            Servidores.setAmbiente("1"); //1-producao 2-homologacao
            Servidores.setTipoEmissao("1"); //1-normal 6-contigencia svc
            Servidores.setcUf(uf);
            Servidores.setTipoCertificado("A1");
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setCertificado("C:\\certificado-exemplo.PFX");

            NFeStatusServico nFConsultarServicos = new NFeStatusServico();

            // The try sits inside the loop, so a failure for one state is printed and the loop
            // goes on to the next code.
            try {
                TRetConsStatServ consultar = nFConsultarServicos.Consultar();
                System.out.println(consultar.getCStat()
                        + "-" + consultar.getXMotivo() + " CODIGO UF:" + uf);

            } catch (Exception ex) {

                System.out.println("Erro " + "CODIGO UF:" + uf + " " + ex.getMessage());
            }

        }

    }

}
