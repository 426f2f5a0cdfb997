/*
 * Voids a range of invoice numbers in four separate calls whose outputs feed the next. envio
 * builds the request, assinar signs it in mode 4, and validar checks it as type "4". transmitir
 * sends the signed XML to NFe endpoint 2 and parses the reply into TRetInutNFe, then saves the raw
 * reply. When the reply status is 102, transmitir also stores a combined document in
 * xmlDistribuicao. That field belongs to the instance, so getXmlDistribuicao gives a result only
 * on the same object that ran transmitir.
 */
package VelreTec;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;
import RalvaNex.UtilXml;
import RalvaNex.ValidaXml;

import ZaldeTor.GerarXMLInutilizacaoNFe;

import br.inf.portalfiscal.NfeInutilizacao4.TRetInutNFe;
import br.inf.portalfiscal.www.nfe.wsdl.nfeinutilizacao4.NFeInutilizacao4Stub;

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

public class NFeInutilizar {

    /**
     * Stays null until a transmit on this instance returns 102; a later call with another status
     * keeps the earlier value.
     */
    private String xmlDistribuicao;

    public List<String> envio(String cnpj, String dhemissao, String ano, String modelo, String serie, String nIni, String nFim, String justificativa) throws Exception {
        GerarXMLInutilizacaoNFe gerarXml = new GerarXMLInutilizacaoNFe();
        // The generator takes ano before modelo, so the argument order here differs from this
        // method's own parameter list.
        return gerarXml.envio(cnpj, ano, modelo, serie, nIni, nFim, justificativa);
    }

    public List<String> assinar(String localGeradoXML, String chave) throws Exception {
        AssinarXML assinar = new AssinarXML();
        return assinar.setAssinaXML(localGeradoXML, chave, 4);
    }

    public List<String> validar(String localXmlAssinado) throws Exception {
        ValidaXml validador = new ValidaXml();
        return validador.realizaValidacao(localXmlAssinado, "4"); //4=inutilizacao
    }

    public TRetInutNFe transmitir(String xmlAssinado, String chave) throws Exception {
        new ConfigurarSSL();

        OMElement ome = AXIOMUtil.stringToOM(xmlAssinado);

        NFeInutilizacao4Stub.NfeDadosMsg dadosMsg = new NFeInutilizacao4Stub.NfeDadosMsg();
        dadosMsg.setExtraElement(ome);

        NFeInutilizacao4Stub stub = new NFeInutilizacao4Stub(Servidores.getServidorNFe(2));

        NFeInutilizacao4Stub.NfeInutilizacaoNFResult result = stub.nfeInutilizacaoNF(dadosMsg);

        JAXBContext context = JAXBContext.newInstance(TRetInutNFe.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();

        JAXBElement<TRetInutNFe> retinut = unmarshaller.unmarshal(
                new StreamSource(
                        new StringReader(result.getExtraElement().toString())),
                TRetInutNFe.class
        );

        // Saved before the status check, so rejected replies are kept too, named from the chave
        // argument plus "-nfce.xml".
        UtilXml.saveXml(result.getExtraElement().toString(), "NFeArq/inutilizadas/retorno/" + chave + "-nfce.xml");

        // 102 = inutilizacao homologada
        if (retinut.getValue().getInfInut().getCStat().equals("102")) {
            // Joins the signed request with the raw reply, which is why transmitir needs both the
            // signed XML and the key.
            xmlDistribuicao = UtilXml.GerarProcNFeInutilizacao(chave, xmlAssinado, result.getExtraElement().toString());
        }

        return retinut.getValue();
    }

    /**
     * @return the xmlDistribuicao
     */
    public String getXmlDistribuicao() {
        return xmlDistribuicao;
    }

    public static void main(String[] args) {

        try {

            String cnpj = "11222333000181";
            String dhemissao = "2025";
            String modelo = "55";
            String serie = "1";
            String nIni = "336";
            String nFim = "336";
            String justificativa = "TESTE DE INUTILIZACAO";
            String ano = "25"; //ano da emissao
            Servidores.setAmbiente("2"); //1-producao 2-homologacao            
            Servidores.setSenha("SENHA_CERTIFICADO");
            Servidores.setTipoCertificado("A1");
            Servidores.setcUf("15");            
            Servidores.setCertificado("C:\\certificado-exemplo.pfx");
            

            List<String> gerarXml = new NFeInutilizar().envio(cnpj, dhemissao, ano, modelo, serie, nIni, nFim, justificativa);

            
            for(String s: gerarXml){
                System.out.println(s);
            }
            
            // The first entry of envio's list is passed as the XML location and the second as the
            // key; the same key is later used to name the reply file.
            List<String> assinar = new NFeInutilizar().assinar(gerarXml.get(0), gerarXml.get(1));
            
            for(String s: assinar){
                System.out.println(s);
            }
            
            List<String> validar = new NFeInutilizar().validar(assinar.get(0));
            
            for(String s: validar){
                System.out.println(s);
            }
            
            // A fresh instance is used for each step, so any xmlDistribuicao set by this call is
            // held only by this unnamed object.
            TRetInutNFe transmitir = new NFeInutilizar().transmitir(assinar.get(1), gerarXml.get(1));
            System.out.println(transmitir.getInfInut().getCStat());
            System.out.println(transmitir.getInfInut().getXMotivo());

        } catch (Exception ex) {
            Logger.getLogger(NFeInutilizar.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
